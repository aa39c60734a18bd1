/*
 * RecyclerView adapter that shows flash-sale products, each with an image, a price and a name. The
 * click listener is attached once in each holder's constructor rather than on bind. Every item
 * opens the same LimitTimeBuyActivity whatever its position, so the listener needs no item data.
 * Navigation casts the context to Activity for the entry animation, so an Activity context is
 * required.
 */
package com.quasalin.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.HomeFlashSaleBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mall.activity.LimitTimeBuyActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<HomeFlashSaleAdapter.ViewHoler> {

    private List<HomeFlashSaleBean.ResultValue> list;
    private Context context;

    public HomeFlashSaleAdapter(List<HomeFlashSaleBean.ResultValue> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, and the resulting view is the holder's root; onBindViewHolder
        // later fills it for each position.
        View view = View.inflate(context,R.layout.item_home_flashsale,null);

        ViewHoler viewHoler = new ViewHoler(view);

        return viewHoler;
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        HomeFlashSaleBean.ResultValue listItem = list.get(position);

        // The image path is appended to HttpUrl.port, and the price gets a yuan sign and a space,
        // so "39.9" shows as "￥ 39.9".
        Picasso.with(context).load(HttpUrl.port+listItem.mainUrl).into(holder.proadIv);
        holder.priceTv.setText("￥ "+listItem.promotionPrice);
        holder.describeTv.setText(listItem.prodName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static class, so its listener can read the adapter's context.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {

        TextView priceTv,describeTv;
        ImageView proadIv;

        public ViewHoler(View itemView) {
            super(itemView);

            priceTv = (TextView) itemView.findViewById(R.id.item_home_flash_price_tv);
            proadIv = (ImageView) itemView.findViewById(R.id.item_home_flash_proad_iv);
            describeTv = (TextView) itemView.findViewById(R.id.item_home_flash_proad_describe_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports event "11", starts the flash-sale screen, then plays the entry
                    // animation on the Activity cast from the context.
                    MobclickAgent.onEvent(context,"11");
                    Intent intent = new Intent(context, LimitTimeBuyActivity.class);
                    context.startActivity(intent);
                    MyCutscenes.myEntryAnim((Activity) context);
                }
            });

        }

    }
}
