/*
 * Binds a list of Invoice entries into a RecyclerView as selectable tiles showing each entry's
 * cost text, with one tile highlighted by position. Taps are reported through OnItemListener. The
 * highlight only moves when the caller calls setDefSelect, which stores defItem and rebinds every
 * row.
 */
package com.quasalin.www.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Invoice;

import java.util.List;

public class MyInvoiceAdapter extends RecyclerView.Adapter<MyInvoiceAdapter.ViewHoder>{

    private List<Invoice> list;
    private OnItemListener listener;

    //默认选中项
    private int defItem = -1;

    public MyInvoiceAdapter(List<Invoice> list) {
        this.list = list;
    }

    public interface OnItemListener {
        void onClick(View view, int pos, Invoice data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.listener = onItemListener;
    }

    //设置默认选中项
    public void setDefSelect(int position){
        // -1 disables restyling in onBindViewHolder; any other value is compared against each row
        // position.
        this.defItem=position;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoce_color, parent, false));

        return viewHoder;

    }

    @Override
    public void onBindViewHolder(MyInvoiceAdapter.ViewHoder holder, int position) {

        holder.tvTitle.setText(list.get(position).getCost());
        // Applied only once a selection exists. The chosen row gets the highlight color with
        // buttonstyle_ba_on, and every other row gets black text with buttonstyle_ba, so a rebound
        // view never keeps an earlier highlight.
        if (defItem!=-1){
            if(defItem==position){
                holder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
                holder.ll.setBackgroundResource(R.drawable.buttonstyle_ba_on);
            }else {
                holder.tvTitle.setTextColor(Color.parseColor("#000000"));
                holder.ll.setBackgroundResource(R.drawable.buttonstyle_ba);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declared as an inner, non-static class so the click handler can reach the adapter's list and
     * listener.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private RelativeLayout ll;

        public ViewHoder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ll= (RelativeLayout) itemView.findViewById(R.id.ll);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read with getLayoutPosition at tap time, so the position
                        // and Invoice handed out match the row as currently laid out. Tapping does
                        // not change defItem itself.
                        listener.onClick(v ,getLayoutPosition(),list.get(getLayoutPosition()));


                    }
                }
            });
        }
    }
}
