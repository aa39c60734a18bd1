/*
 * Binds a list of search result products to RecyclerView rows inflated from item_search. Each row
 * shows an image loaded by Picasso from HttpUrl.port plus the entry's image path, along with the
 * name, price, review count, good-review rate and optional corner badges. onBindViewHolder reads
 * every field from the list entry at the bound position. The holder's click listener passes the
 * tapped row's position and entry to the OnItemListener registered through setOnItemListener. The
 * constructor's list is kept by reference and indexed on every bind and tap, and getItemCount
 * reports its size.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.SearchResultList;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MySearchResultAd extends RecyclerView.Adapter<MySearchResultAd.ViewHoder> {

    private List<SearchResultList.ResultValue.MyList> myLists;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemListener onItemListener;
    private Context context;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public MySearchResultAd(List<SearchResultList.ResultValue.MyList> myLists, Context context) {
        this.myLists = myLists;
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, final int position) {
        // Marks each bound holder as not to be recycled by RecyclerView.
        holder.setIsRecyclable(false);
        // The URL is HttpUrl.port concatenated with mainImageUrl, and Picasso scales the loaded
        // bitmap to 350 by 350 pixels before putting it into imgItem.
        Picasso.with(context).load(HttpUrl.port + myLists.get(position).mainImageUrl).resize(350, 350).into(holder.imgItem);
        holder.tvTitle.setText(myLists.get(position).name);

        holder.tvPrice.setText(myLists.get(position).realPrice);
        // The review count is turned into a string by appending an empty string, so 12 becomes
        // "12" and the label reads "12条评价".
        String totalEvaNumStr = myLists.get(position).totalEvaNum + "";
        if (TextUtils.isEmpty(totalEvaNumStr)) {
            holder.tvComment.setText(totalEvaNumStr + "0条评价");
        } else {
            holder.tvComment.setText(myLists.get(position).totalEvaNum + "条评价");
        }
        // A product with no reviews is shown as "100%". Otherwise the rate is shown as given,
        // e.g. 96 gives "好评率96%".
        if (myLists.get(position).totalEvaNum == 0) {
            holder.tvPraise.setText("好评率100%");
        } else {
            holder.tvPraise.setText("好评率" + myLists.get(position).goodEvaluationRate + "%");
        }

        // Corner views are touched only when isShowCorner is true. A leftCornerType of "1" to "4"
        // picks a left badge image and a background colour for the right corner label. Any other
        // value, or null, leaves both unchanged.
        if (myLists.get(position).isShowCorner) {
            if (myLists.get(position).leftCornerType != null) {
                if (myLists.get(position).leftCornerType.equals("1")) {
                    Picasso.with(context).load(R.mipmap.cxinpin_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#e60012"));
                } else if (myLists.get(position).leftCornerType.equals("2")) {
                    Picasso.with(context).load(R.mipmap.cbaokuan_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#a5040c"));
                } else if (myLists.get(position).leftCornerType.equals("3")) {
                    Picasso.with(context).load(R.mipmap.ctejia_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#f39801"));
                } else if (myLists.get(position).leftCornerType.equals("4")) {
                    Picasso.with(context).load(R.mipmap.czhekou_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#e95412"));
                }
            }
            // A null or empty rightCornerContent hides the right corner label with GONE; otherwise
            // its text is set.
            String rightCornerContentStr = myLists.get(position).rightCornerContent;
            if (rightCornerContentStr != null && !rightCornerContentStr.equals("")) {
                holder.tvRightCornerContent.setText(rightCornerContentStr);
            } else {
                holder.tvRightCornerContent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return myLists.size();
    }

    /**
     * Looks up the row's child views once and installs the listener that reports taps on the whole
     * row.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvPraise, tvComment, tvPrice, tvRightCornerContent;
        private ImageView imgItem, ivLeftCornerType;

        public ViewHoder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPraise = (TextView) itemView.findViewById(R.id.tvPraise);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            ivLeftCornerType = (ImageView) itemView.findViewById(R.id.ivLeftCornerType);
            tvRightCornerContent = (TextView) itemView.findViewById(R.id.tvRightCornerContent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        // The position is read at tap time and used both as the reported position
                        // and as the index into myLists, so the callback gets the entry the row
                        // currently shows.
                        onItemListener.onClick(view, getLayoutPosition(), myLists.get(getLayoutPosition()));
                    }
                }
            });
        }

    }

    /**
     * Receives the tapped view, its layout position and the list entry at that position.
     */
    public interface OnItemListener {
        void onClick(View view, int postion, SearchResultList.ResultValue.MyList myList);
    }

}
