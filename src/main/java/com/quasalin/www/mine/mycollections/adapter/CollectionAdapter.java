/*
 * Binds collected products to RecyclerView rows that show an image, a name and a price, with a
 * more button and an optional row click. The list passed in is held without copying, and
 * getItemCount follows it. The host supplies OnShareListener and OnItemClickLitener through
 * setters. onItemClickLitener is checked at bind time and onShareListener when more is tapped;
 * both receive the row's current layout position.
 */
package com.quasalin.www.mine.mycollections.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.CollectionProduct;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.mycollections.listener.OnItemClickLitener;
import com.quasalin.www.mine.mycollections.listener.OnShareListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHoder>{
    private ArrayList<CollectionProduct.CollectionItem> myLists;
    private Context context;
    private OnItemClickLitener onItemClickLitener;
    private OnShareListener onShareListener;

    public CollectionAdapter(Context context,ArrayList<CollectionProduct.CollectionItem> myLists) {
        this.myLists = myLists;
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_product, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // A null prodItem clears the holder, so a recycled row does not keep the previous
        // item's image, text and listeners.
        if (myLists.get(position).prodItem != null) {
            // The image URL is HttpUrl.port followed by mainImageUrl; Picasso loads it into the
            // row asynchronously.
            Picasso.with(context).load(HttpUrl.port+myLists.get(position).prodItem.mainImageUrl).into(holder.ivCollection);
            // A non-zero exchangePrice wins over realPrice: with exchangePrice 0 the row shows
            // realPrice, and with exchangePrice 99 it shows the 99.
            if (myLists.get(position).prodItem.exchangePrice != 0){
                holder.tvProductPrice.setText(myLists.get(position).prodItem.exchangePrice + "");
            }else{
                holder.tvProductPrice.setText(myLists.get(position).prodItem.realPrice + "");
            }

            holder.tvProductName.setText(myLists.get(position).prodItem.name);
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time rather than capturing position, so
                    // the index reflects where the row sits now.
                    onShareListener.showDialog(holder.getLayoutPosition());
                }
            });

            // The row click is wired only if a listener was set before this bind; rows bound
            // earlier get it on their next bind.
            if (onItemClickLitener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        } else {
            // cancelRequest stops a load started by an earlier bind from filling the image after
            // it has been cleared.
            Picasso.with(context).cancelRequest(holder.ivCollection);
            holder.ivCollection.setImageDrawable(null);
            holder.tvProductPrice.setText("");
            holder.tvProductName.setText("");
            holder.llMore.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return myLists.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    public class ViewHoder extends RecyclerView.ViewHolder{
        private ImageView ivCollection;
        private TextView tvProductName,tvProductPrice;
        private LinearLayout llMore;
        public ViewHoder(View itemView) {
            super(itemView);
            ivCollection = (ImageView) itemView.findViewById(R.id.ivCollection);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) itemView.findViewById(R.id.tvProductPrice);
            llMore = (LinearLayout) itemView.findViewById(R.id.llMore);
        }

    }

    public OnItemClickLitener getOnItemClickLitener() {
        return onItemClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
}
