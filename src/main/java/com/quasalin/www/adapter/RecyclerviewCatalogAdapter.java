/*
 * Binds a list of catalog children as text tabs in a RecyclerView. How a tab is highlighted
 * depends on both defItem, set through setDefSelect, and each child's isSelect flag. Taps are only
 * forwarded to an OnItemListener with the holder and position, so any change to the selection is
 * left to the listener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProdShowCatalogIdData;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RecyclerviewCatalogAdapter extends RecyclerView.Adapter<RecyclerviewCatalogAdapter.MyViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list reference, and binding writes isSelect back into
     * its items.
     */
    List<ProdShowCatalogIdData.ResultValue.Children> listChildren;
    public RecyclerviewCatalogAdapter(Context context, List<ProdShowCatalogIdData.ResultValue.Children> listChildren) {
        Logger.t("111").d("list"+listChildren);
        this.context=context;
        this.listChildren=listChildren;
    }
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener=onItemListener;
    }

    public interface OnItemListener{
        void onClick(MyViewHolder holder, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_catalog,parent,false));
        return holder;
    }

    /**
     * -1 means no default tab. While it is -1, binding leaves text colors and backgrounds as the
     * layout or the recycled view had them.
     */
    private int defItem=-1;
    public void setDefSelect(int position) {
        // This does not refresh the list, so the new value shows only on the next bind after the
        // caller notifies the adapter.
        this.defItem = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvCatalog.setText(listChildren.get(position).name);
        ProdShowCatalogIdData.ResultValue.Children  children     = listChildren.get(position);
        // Example: with defItem = 2, row 2 gets white text on the "on" background if its isSelect
        // is true, and grey text otherwise. Every other row gets grey text, and its isSelect is
        // cleared during the bind.
        if(defItem != -1){
            if (defItem==position){
                if(children.isSelect){
                    holder.tvCatalog.setTextColor(Color.parseColor("#ffffff"));
                    holder.tvCatalog.setBackgroundResource(R.drawable.bg_comment_attribute_on);
                }else{
                    holder.tvCatalog.setTextColor(Color.parseColor("#666666"));
                    holder.tvCatalog.setBackgroundResource(R.drawable.bg_comment_attribute_off2);
                }
            }else{
                holder.tvCatalog.setTextColor(Color.parseColor("#666666"));
                holder.tvCatalog.setBackgroundResource(R.drawable.bg_comment_attribute_off2);
                listChildren.get(position).isSelect=false;
            }
        }

        holder.tvCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null){
                    // The position is the one captured at bind time and is passed along with the
                    // holder.
                    onItemListener.onClick(holder,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listChildren.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView  tvCatalog;

        public MyViewHolder(View view) {
            super(view);
            tvCatalog=(TextView)view.findViewById(R.id.tvCatalog);
        }
    }
}
