/*
 * Binds items to RecyclerView rows that each show a remote image, a title, a point text and a
 * start time, and only the first row shows a "new" badge. Each view holder wires one click handler
 * when it is created. That handler looks up the clicked item's title when the click happens and
 * hands it to the listener set through setOnItemListener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.AjaxInfoListData;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AjaxInfoListAdapter extends RecyclerView.Adapter<AjaxInfoListAdapter.MyViewHolder> {
    private List<AjaxInfoListData.ResultValue.MyListObject> myList;
    private Context context;

    /**
     * May be null or set at any time, because it is read when a click happens and not when the
     * holder is built; registering after rows are bound still works.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public AjaxInfoListAdapter(List<AjaxInfoListData.ResultValue.MyListObject> myList, Context context) {
        this.myList=myList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_list,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The image path is appended to the base address in HttpUrl.port, and the image is scaled
        // to 800 by 800 pixels before display.
        Picasso.with(context).load(HttpUrl.port+myList.get(position).imgFileName).resize(800, 800).into(holder.imgItem);
        holder.tvTitle.setText(myList.get(position).title);
        holder.tvStore.setText(myList.get(position).newsPoint);
        holder.tvTime.setText(myList.get(position).validTimeStart);

        // Both branches are needed because holders are recycled: without the GONE branch, a holder
        // first bound at position 0 would keep its badge when reused further down.
        if (position==0){
            holder.ivNew.setVisibility(View.VISIBLE);
        }else {
            holder.ivNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imgItem;
        TextView tvTitle;
        TextView tvStore;
        TextView tvTime;
        ImageView ivNew;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgItem= (ImageView) itemView.findViewById(R.id.imgItem);
            tvTitle= (TextView) itemView.findViewById(R.id.tvTitle);
            tvStore= (TextView) itemView.findViewById(R.id.tvStore);
            tvTime= (TextView) itemView.findViewById(R.id.tvTime);
            ivNew= (ImageView) itemView.findViewById(R.id.ivNew);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener!=null){
                        // getLayoutPosition is read on each click, so the title matches the row
                        // shown now even after the holder has been rebound to another item.
                        onItemListener.onClick(v,getLayoutPosition(),myList.get(getLayoutPosition()).title);
                    }
                }
            });
        }
    }

    public interface OnItemListener{
        void onClick(View v, int position, String s);
    }
}
