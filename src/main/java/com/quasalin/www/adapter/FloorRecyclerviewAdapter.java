/*
 * Shows a horizontal strip of images from a list of URLs, followed by one extra trailing item for
 * loading more. getItemCount reports one more than the URL count, and onBindViewHolder switches
 * each holder between the image layout and the trailing layout by position. Every item, image or
 * trailing, opens LoginActivity when tapped.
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

import com.quasalin.www.R;
import com.quasalin.www.mine.activity.LoginActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * describe: 底楼内RecyclerView的Adapter
 */
public class FloorRecyclerviewAdapter extends RecyclerView.Adapter<FloorRecyclerviewAdapter.MyViewHolder> {

    /**
     * URLs are loaded exactly as given, with no host prefix.
     */
    ArrayList<String> recyclerviewData;
    Context context;

    /**
     * @param recyclerviewData 图片地址列表
     */
    public FloorRecyclerviewAdapter(ArrayList<String> recyclerviewData, Context context) {
        this.recyclerviewData = recyclerviewData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_floorrecyclerview,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //最后一个item不显示数据显示加载更多
        if (recyclerviewData.size() == position) {
            // position equals size only for the extra trailing slot; for example, 3 URLs give a
            // count of 4, and position 3 shows rlLastItem. Both branches set both visibilities
            // because a recycled holder may come from the other kind of slot.
            holder.llListItem.setVisibility(View.GONE);
            holder.rlLastItem.setVisibility(View.VISIBLE);
        } else {
            holder.llListItem.setVisibility(View.VISIBLE);
            holder.rlLastItem.setVisibility(View.GONE);
        }
        // The trailing slot has no URL, so calling get(position) there would throw
        // IndexOutOfBoundsException.
        if (position < recyclerviewData.size()) {
            Picasso.with(context).load(recyclerviewData.get(position)).into(holder.ivImg);
        }

        holder.llListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        holder.rlLastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, the trailing one.
        return recyclerviewData.size() + 1;//多了一个加载更多
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        LinearLayout llListItem;
        RelativeLayout rlLastItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            llListItem = (LinearLayout) itemView.findViewById(R.id.llListItem);
            rlLastItem = (RelativeLayout) itemView.findViewById(R.id.rlLastItem);
        }
    }
}
