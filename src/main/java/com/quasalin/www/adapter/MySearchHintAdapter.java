/*
 * Lists search suggestions in a RecyclerView, one title per row, and hands the tapped SearchHint
 * to an optional OnItemListener. Holders attach their click handler once, at creation. The handler
 * looks up the item through getLayoutPosition() when the tap happens, so reused holders report
 * their current row.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.SearchHint;

import java.util.List;

/**
 * 搜索关联：每行一个关联词，点击回调该词
 */
public class MySearchHintAdapter extends RecyclerView.Adapter<MySearchHintAdapter.ViewHoder> {

    private List<SearchHint> list;
    private Context context;
    /**
     * Can be set at any time; while it is null, taps do nothing.
     */
    private OnItemListener listener;

    public MySearchHintAdapter(List<SearchHint> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnItemListener {
        void onClick(View view, int pos, SearchHint data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.listener = onItemListener;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hint, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MySearchHintAdapter.ViewHoder holder, int position) {
        // Only the title is bound; the full SearchHint reaches the listener through the click
        // handler.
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
                        // pos and data both come from getLayoutPosition() at tap time, so they
                        // refer to the same row.
                        listener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
