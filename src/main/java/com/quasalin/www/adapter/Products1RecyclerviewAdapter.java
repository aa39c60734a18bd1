/*
 * Shows floor products followed by one extra tile, all inside item_products1_recyclerview views.
 * getItemCount reports one more than the product list, and onBindViewHolder uses the position to
 * decide whether a row shows the product layout or the trailing tile. A product click stores the
 * product id in the static PassValue.productId, starts TypeDetailActivity and reports an event
 * through MobclickAgent. A click on the trailing tile goes to the MyProducts1LastItemOnClick
 * callback, if one is set.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.TypeDetailActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Products1RecyclerviewAdapter extends RecyclerView.Adapter<Products1RecyclerviewAdapter.MyViewHolder> {

    List<GetAllMallFloorData.ResultValue.Products1> products1List;
    Context context;
    MyProducts1LastItemOnClick myProducts1LastItemOnClick;

    public void setMyProducts1LastItemOnClick(MyProducts1LastItemOnClick myProducts1LastItemOnClick) {
        this.myProducts1LastItemOnClick = myProducts1LastItemOnClick;
    }

    public Products1RecyclerviewAdapter(List<GetAllMallFloorData.ResultValue.Products1> products1List, Context context) {
        this.products1List = products1List;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_products1_recyclerview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position equal to the list size is the trailing tile. With 3 products, positions 0
        // to 2 show products and position 3 shows only rlLastItem. Both visibilities are set on
        // every bind because a recycled holder may have shown the other kind of row.
        if (products1List.size() == position) {
            holder.llListItem.setVisibility(View.GONE);
            holder.rlLastItem.setVisibility(View.VISIBLE);
        } else {
            holder.llListItem.setVisibility(View.VISIBLE);
            holder.rlLastItem.setVisibility(View.GONE);
        }

        // Product data is read only for real product positions, so the trailing position never
        // indexes into the list here.
        if (position < products1List.size()) {
            Picasso.with(context).load(HttpUrl.port + products1List.get(position).prodItem.mainImageUrl).into(holder.ivImg);
            holder.tvName.setText(products1List.get(position).prodItem.name);
            holder.tvReferencePrice.setText(products1List.get(position).prodItem.referencePrice);
        }
        // The callback field is read when the tile is clicked, so setMyProducts1LastItemOnClick
        // can be called after rows are bound.
        holder.rlLastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myProducts1LastItemOnClick != null) {
                    myProducts1LastItemOnClick.lastItemOnClick(v);
                }
            }
        });

        // This handler is also attached at the trailing position. There llListItem is GONE and
        // gets no clicks, so products1List.get(position) is reached only for real products.
        holder.llListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels through a static field instead of Intent extras, so it has to be
                // set before startActivity.
                PassValue.productId = products1List.get(position).prodItem.id;
                Intent intent = new Intent();
                intent.setClass(context, TypeDetailActivity.class);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "38");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The +1 adds the trailing tile, so an empty list still yields one item: the tile alone.
        return products1List.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llListItem;
        RelativeLayout rlLastItem;
        ImageView ivImg;
        TextView tvName, tvReferencePrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            llListItem = (LinearLayout) itemView.findViewById(R.id.llListItem);
            rlLastItem = (RelativeLayout) itemView.findViewById(R.id.rlLastItem);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvReferencePrice = (TextView) itemView.findViewById(R.id.tvReferencePrice);
        }
    }

    public interface MyProducts1LastItemOnClick {
        void lastItemOnClick(View view);
    }
}
