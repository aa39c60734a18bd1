/*
 * Binds search-history records into a RecyclerView, one title per row, and reports taps through an
 * optional OnItemListener. The click handler is attached once per holder, in its constructor. It
 * looks up the tapped record by getLayoutPosition() at the moment of the tap, so it follows rows
 * as they are rebound.
 */
package com.quasalin.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.HistorySearch;

import java.util.List;

/**
 * 历史搜索：每行一条搜索记录，点击回调该记录
 */
public class MyHistorySearchAdapter extends RecyclerView.Adapter<MyHistorySearchAdapter.ViewHoder> {

    private List<HistorySearch> list;
    /**
     * May be null, or set after holders already exist; the click handler checks it on every tap.
     */
    private OnItemListener listener;

    public MyHistorySearchAdapter(List<HistorySearch> list) {
        this.list = list;
    }

    public interface OnItemListener {
        void onClick(View view, int pos, HistorySearch data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.listener = onItemListener;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MyHistorySearchAdapter.ViewHoder holder, int position) {
        // Binding sets only the title, so the whole record reaches the listener through the click
        // handler rather than through the view.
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
                        // Both pos and data come from getLayoutPosition(), read at the moment of
                        // the tap.
                        listener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
