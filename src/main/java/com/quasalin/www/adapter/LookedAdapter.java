/*
 * Binds recently viewed products into a RecyclerView, one card per ResultValue, showing image,
 * name and reference price. Tapping a product image logs an analytics event, writes the product id
 * into the static PassValue.productId, and starts TypeDetailActivity. The id therefore travels
 * through that shared field rather than as an intent extra.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetViewListData;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LookedAdapter extends RecyclerView.Adapter<LookedAdapter.MyViewHolder> {

    private Context context;

    public LookedAdapter(Context context, List<GetViewListData.ResultValue> resultValueList) {
        this.context = context;
        this.resultValueList = resultValueList;
    }

    /**
     * Held by reference; binding and getItemCount read it directly, so changes the caller makes
     * show up only after the adapter is notified.
     */
    List<GetViewListData.ResultValue> resultValueList;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so layout params come from the
        // parent while the RecyclerView attaches the view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_looked, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String urlmage = resultValueList.get(position).product.urlmage;

        String urlmageStr = resultValueList.get(position).product.mainImageUrl;
        String nameStr = resultValueList.get(position).product.name;
        String referencePriceStr = resultValueList.get(position).product.referencePrice;
        // The stored image path is appended to the HttpUrl.port prefix before Picasso loads it.
        Picasso.with(context).load(HttpUrl.port + urlmageStr).
                into(holder.ivProduct);
        holder.tvTitle.setText(nameStr);
        // referencePrice arrives as a string and must parse as a double, or Double.valueOf throws.
        // For example, "12.5" parses to 12.5, then formatDouble formats it and ￥ is put in front.
        double referencePriceDou = Double.valueOf(referencePriceStr);
        String referencePrice = MyCommonUtils.formatDouble(referencePriceDou);
        holder.tvPrice.setText("￥" + referencePrice);
        holder.ivProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs analytics event "40" before moving to the detail screen.
                MobclickAgent.onEvent(context, "40"); //统计次数
                PassValue.productId = resultValueList.get(position).productId;
                Intent intent = new Intent();
                intent.setClass(context, TypeDetailActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return resultValueList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProduct;
        private TextView tvTitle;
        private TextView tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
