/*
 * Binds a list of project cases from cases1List followed by one extra trailing cell. getItemCount
 * reports size+1, and onBindViewHolder shows llListItem for a real case or rlLastItem at position
 * == size; both layouts live in every item view. Tapping a case starts WebDetailsActivity2 with
 * the case's information id as the "infoId" extra and records a MobclickAgent event. Tapping the
 * trailing cell is forwarded to the host's MyCases1LastItemOnClick, if one is registered.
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
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Cases1RecyclerviewAdapter extends RecyclerView.Adapter<Cases1RecyclerviewAdapter.MyViewHolder> {
    Context context;
    List<GetAllMallFloorData.ResultValue.Cases1> cases1List;
    /**
     * Optional; while it is null, taps on the trailing cell do nothing.
     */
    MyCases1LastItemOnClick myCases1LastItemOnClick;

    public void setMyCases1LastItemOnClick(MyCases1LastItemOnClick myCases1LastItemOnClick) {
        this.myCases1LastItemOnClick = myCases1LastItemOnClick;
    }

    public interface MyCases1LastItemOnClick {
        public void lastItemOnClick(View view);
    }

    public Cases1RecyclerviewAdapter(List<GetAllMallFloorData.ResultValue.Cases1> cases1List, Context context) {
        this.cases1List = cases1List;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cases1_recyclerview, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position one past the last case is the extra cell; for example, 3 cases bind
        // positions 0 to 2 as cases and position 3 as the trailing item.
        if (cases1List.size()==position) {
            holder.llListItem.setVisibility(View.GONE);
            holder.rlLastItem.setVisibility(View.VISIBLE);
        } else {
            holder.llListItem.setVisibility(View.VISIBLE);
            holder.rlLastItem.setVisibility(View.GONE);
        }

        // The trailing position has no case, so list access is guarded here.
        if (position < cases1List.size()) {
            Picasso.with(context).load(HttpUrl.port + cases1List.get(position).information.imgFileName).into(holder.ivImg);

            holder.tvTitle.setText(cases1List.get(position).information.title);
            // toSystem 1 to 5 picks the system label. Any other value leaves tvProportionValue
            // empty.
            int toSystem=cases1List.get(position).information.toSystem;//系统
            // Cleared first because a recycled holder may still carry the previous case's label.
            holder.tvProportionValue.setText("");
            // The value "暂无" is shown without a unit; any other value gets "㎡" appended, so
            // toSystem 2 with "120" shows "地暖 | 120㎡".
            if(cases1List.get(position).information.proportionValue.equals("暂无")){
                if (toSystem==1){
                    holder.tvProportionValue.setText("中央空调 | "+cases1List.get(position).information.proportionValue);
                }else if (toSystem==2){
                    holder.tvProportionValue.setText("地暖 | "+cases1List.get(position).information.proportionValue);
                }else if (toSystem==3){
                    holder.tvProportionValue.setText("新风系统 | "+cases1List.get(position).information.proportionValue);
                }else if (toSystem==4){
                    holder.tvProportionValue.setText("净水系统 | "+cases1List.get(position).information.proportionValue);
                }else if (toSystem==5){
                    holder.tvProportionValue.setText("电梯 | "+cases1List.get(position).information.proportionValue);
                }
            }
            else{if (toSystem==1){
                holder.tvProportionValue.setText("中央空调 | "+cases1List.get(position).information.proportionValue+"㎡");
            }else if (toSystem==2){
                holder.tvProportionValue.setText("地暖 | "+cases1List.get(position).information.proportionValue+"㎡");
            }else if (toSystem==3){
                holder.tvProportionValue.setText("新风系统 | "+cases1List.get(position).information.proportionValue+"㎡");
            }else if (toSystem==4){
                holder.tvProportionValue.setText("净水系统 | "+cases1List.get(position).information.proportionValue+"㎡");
            }else if (toSystem==5){
                holder.tvProportionValue.setText("电梯 | "+cases1List.get(position).information.proportionValue+"㎡");
            }}
        }




        // Set on every bind, including the trailing position, where llListItem is GONE and
        // receives no taps, so the position lookup only runs for real cases.
        holder.llListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WebDetailsActivity2.class);
                // The "" prefix stores the id in the intent as a String extra.
                intent.putExtra("infoId", "" + cases1List.get(position).information.id);
                context.startActivity(intent);
                MobclickAgent.onEvent(context,"38");
            }
        });

        // Also set for real cases, where rlLastItem is GONE, so in practice only the trailing cell
        // triggers the callback.
        holder.rlLastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myCases1LastItemOnClick != null) {
                    myCases1LastItemOnClick.lastItemOnClick(v);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // The +1 is the trailing cell; an empty list still yields one item, which is the trailing
        // cell.
        return cases1List.size() + 1;
    }

    /**
     * Each holder has both the case layout and the trailing layout, and onBindViewHolder switches
     * between them by visibility instead of using view types.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        LinearLayout llListItem;
        RelativeLayout rlLastItem;
        TextView tvTitle;
        TextView tvProportionValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            llListItem = (LinearLayout) itemView.findViewById(R.id.llListItem);
            rlLastItem = (RelativeLayout) itemView.findViewById(R.id.rlLastItem);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvProportionValue = (TextView) itemView.findViewById(R.id.tvProportionValue);
        }
    }

}
