/*
 * Shows hot search words in a RecyclerView, one title per cell, and passes the tapped HotSearch to
 * an optional OnItemListener. Each holder installs its click handler once. The handler resolves
 * the item from getLayoutPosition() when tapped, not from the position it was first bound at.
 */
package com.quasalin.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.HotSearch;

import java.util.List;

/**
 * 热门搜索：每格一个搜索词，点击回调该词
 */
public class MyHotSearchAdapter extends RecyclerView.Adapter<MyHotSearchAdapter.ViewHoder> {

    private List<HotSearch> list;
    /**
     * Null until setOnItemListener is called; until then, taps are ignored.
     */
    private OnItemListener listener;

    public MyHotSearchAdapter(List<HotSearch> list) {
        this.list = list;
    }

    public interface OnItemListener {
        void onClick(View view, int pos, HotSearch data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.listener = onItemListener;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MyHotSearchAdapter.ViewHoder holder, int position) {
        // Only the title text changes on rebind; the click handler set in the holder's constructor
        // stays the same.
        holder.tvTitle.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHoder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The record is fetched with the position current at tap time, so it
                        // matches what the row shows after the list has been rebound.
                        listener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
