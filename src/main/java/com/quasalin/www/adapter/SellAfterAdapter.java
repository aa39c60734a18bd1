/*
 * Shows each parcel entry of a product detail as one line of text in a RecyclerView. Each holder
 * caches its single TextView, and binding only sets that text from the entry at the bound
 * position.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProdDetail;

import java.util.List;

public class SellAfterAdapter extends RecyclerView.Adapter<SellAfterAdapter.MyOViewHolder> {

    private Context context;
    /**
     * The list reference is kept as given, and getItemCount reads its size on each call, so
     * changes show once the adapter is notified.
     */
    List<ProdDetail.ResultValue.ParcelLists> parcelLists;

    public SellAfterAdapter(Context context, List<ProdDetail.ResultValue.ParcelLists> parcelList) {
        this.context=context;
        this.parcelLists=parcelList;
    }

    @Override
    public MyOViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyOViewHolder holder=new MyOViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sell_after,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyOViewHolder holder, int position) {
        // The text is the name, the letter "x" and the quantity, with no spaces. For example, name
        // "Filter" with quantity 2 gives "Filterx2".
        holder.tvDetailedList.setText(parcelLists.get(position).name+"x"+parcelLists.get(position).quantity);
    }

    @Override
    public int getItemCount() {
        return parcelLists.size();
    }

    /**
     * Caches the line's TextView once per inflated item view.
     */
    public class MyOViewHolder extends RecyclerView.ViewHolder{
        TextView tvDetailedList;
        public MyOViewHolder(View itemView) {
            super(itemView);
            tvDetailedList=(TextView)itemView.findViewById(R.id.tvDetailedList);
        }
    }
}
