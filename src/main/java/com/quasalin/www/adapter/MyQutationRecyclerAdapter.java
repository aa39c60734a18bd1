/*
 * Fills a horizontal strip of product cards for one quotation. Position 0 is drawn as the outdoor
 * unit, with its own panel and a divider line. Every later position is drawn as an indoor room
 * card showing the room's name, area, image and price. Only the first indoor card shows the
 * indoor-machine label. Images are loaded with Picasso from the server prefix plus each product's
 * image path. Prices use the same ",###.00" formatting as the quotation list.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MyQutationBean;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MyQutationRecyclerAdapter extends RecyclerView.Adapter<MyQutationRecyclerAdapter.ViweHolder> {
    private List<MyQutationBean.ResultValueItem.RoomRefProductsItem> recyclerList;
    private Context context;

    public MyQutationRecyclerAdapter(List<MyQutationBean.ResultValueItem.RoomRefProductsItem> recyclerList, Context context) {
        this.recyclerList = recyclerList;
        this.context = context;
    }

    @Override
    public ViweHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_myqutation_recycler, null);
        ViweHolder viewHoler = new ViweHolder(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(ViweHolder holder, int position) {
        final MyQutationBean.ResultValueItem.RoomRefProductsItem roomRefProductsItem = recyclerList.get(position);
        // Position 0 is the outdoor entry only because MyQutationAdapter inserts it there; the
        // list itself carries no type marker.
        if (position == 0) {
            // Visibility is set in both branches for all three panels because a holder that showed
            // an outdoor card may be reused for an indoor card, and the other way round.
            holder.outLn.setVisibility(View.VISIBLE);
            holder.homeLn.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            holder.outPrice.setText("¥" + getCommaFormat(new BigDecimal(roomRefProductsItem.indoorProduct.referencePrice)));
            holder.outName.setText(roomRefProductsItem.indoorProduct.name);
            Picasso.with(context).load(HttpUrl.port+roomRefProductsItem.indoorProduct.mainImageUrl).into(holder.outIv);
        } else {
            if (position == 1) {
                holder.homeMachineTv.setVisibility(View.VISIBLE);
            } else{
                // INVISIBLE rather than GONE keeps the label's space, so indoor cards after the
                // first keep the same layout as the first.
                holder.homeMachineTv.setVisibility(View.INVISIBLE);
            }
            holder.outLn.setVisibility(View.GONE);
            holder.homeLn.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.homeName.setText(roomRefProductsItem.indoorProduct.name);
            holder.homeArea.setText(roomRefProductsItem.roomArea+"m\u00B2");
            Picasso.with(context).load(HttpUrl.port+roomRefProductsItem.indoorProduct.mainImageUrl).into(holder.homeIv);
            holder.homePrice.setText("¥" + getCommaFormat(new BigDecimal(roomRefProductsItem.indoorProduct.referencePrice)));
        }
    }
    /**
     * For example, a reference price of 3999 is shown as "3,999.00" and 0 is shown as ".00".
     */
    public String getCommaFormat(BigDecimal num) {
        return getFormat(",###.00", num);
    }

    public String getFormat(String patten, BigDecimal number) {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(patten);
        return df.format(number.doubleValue());
    }

    public class ViweHolder extends RecyclerView.ViewHolder {
        TextView outName,outPrice,homeArea,homePrice,homeName,homeMachineTv;
        ImageView outIv,homeIv,line;
        LinearLayout outLn,homeLn;
        /**
         * Looks up both the outdoor and indoor sub-views once, so either layout can be filled at
         * bind time without further lookups.
         */
        public ViweHolder(View itemView) {
            super(itemView);
            outName = itemView.findViewById(R.id.item_myqutation_out_name);
            outPrice = itemView.findViewById(R.id.item_myqutation_out_price);
            homeArea = itemView.findViewById(R.id.item_myqutation_home_area);
            homePrice = itemView.findViewById(R.id.item_myqutation_home_price);
            outIv = itemView.findViewById(R.id.item_myqutation_out_iv);
            homeIv = itemView.findViewById(R.id.item_myqutation_home_iv);
            outLn = itemView.findViewById(R.id.item_myqutation_out);
            homeLn = itemView.findViewById(R.id.item_myqutation_home);
            line = itemView.findViewById(R.id.item_myqutation_line);
            homeName = itemView.findViewById(R.id.item_myqutation_home_name);
            homeMachineTv = itemView.findViewById(R.id.item_myqutation_home_machine_tv);
        }
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

}
