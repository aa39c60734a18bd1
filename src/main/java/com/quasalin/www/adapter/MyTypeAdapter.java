/*
 * Shows a caller-supplied list of product entries as RecyclerView rows inflated from
 * item_type_list. Each row gets an image, a name, a price, a review count, a positive-review rate
 * and optional corner badges. The adapter keeps the caller's list reference and reads it on every
 * count, bind and click. Each holder registers its row click once, when it is created. The click
 * forwards the tapped view, the row's layout position and the matching entry to the listener set
 * through setOnItemListener, if one is set.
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
import com.quasalin.www.domain.ProductList;
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MyTypeAdapter extends RecyclerView.Adapter<MyTypeAdapter.ViewHoder> {
    private Context context;
    /**
     * This is the same list object the caller passed in, not a copy. getItemCount, every bind and
     * every click index into it directly, so the caller must notify the adapter after changing it.
     */
    private List<ProductList.ResultValue.MyList> myLists;
    /**
     * Stays null until setOnItemListener is called, and row clicks before then do nothing.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public MyTypeAdapter(List<ProductList.ResultValue.MyList> myLists, Context context) {
        this.myLists = myLists;
        this.context = context;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPraise;
        private TextView tvComment;
        private TextView tvPrice;
        private ImageView imgItem;
        private ImageView ivLeftCornerType;
        private TextView tvRightCornerContent;

        public ViewHoder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPraise = (TextView) itemView.findViewById(R.id.tvPraise);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            ivLeftCornerType = (ImageView) itemView.findViewById(R.id.ivLeftCornerType);
            tvRightCornerContent = (TextView) itemView.findViewById(R.id.tvRightCornerContent);

            // Registered once per holder rather than on every bind. getLayoutPosition is read at
            // click time, so the reported position and entry follow the row's current place in the
            // layout.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), myLists.get(getLayoutPosition()));
                    }
                }
            });


        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_list, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, final int position) {
        // Keeps this holder out of the recycled pool so it is not rebound to another entry. The
        // bind below sets views GONE without ever making them VISIBLE again, and it loads badges
        // only for some entries.
        holder.setIsRecyclable(false);
        Logger.t("111").d(HttpUrl.port + myLists.get(position).mainImageUrl);
        // The image URL is HttpUrl.port and mainImageUrl joined with no separator added.
        String imgurl = HttpUrl.port + myLists.get(position).mainImageUrl;
        Picasso.with(context).load(imgurl).into(holder.imgItem);
        holder.tvTitle.setText(myLists.get(position).name);
        // A nonzero exchangePrice always wins. realPrice is shown only when exchangePrice is
        // exactly 0, and either value is printed by plain string concatenation.
        if (myLists.get(position).exchangePrice != 0) {
            holder.tvPrice.setText(myLists.get(position).exchangePrice + "");
        } else {
            holder.tvPrice.setText(myLists.get(position).realPrice + "");
        }
        String totalEvaNumStr = "";
        totalEvaNumStr = myLists.get(position).totalEvaNum + "";
        if (TextUtils.isEmpty(totalEvaNumStr)) {
            holder.tvComment.setText(totalEvaNumStr + "0条评价");
        } else {
            holder.tvComment.setText((int) myLists.get(position).totalEvaNum + "条评价");
        }
        // rate starts at 100 so that an entry with no reviews skips the division below.
        float rate = 100;
        if (myLists.get(position).totalEvaNum != 0) {
            rate = myLists.get(position).goodEvaNum / myLists.get(position).totalEvaNum * 100;
        }
        BigDecimal goodEvaRate = new BigDecimal(rate);
        // The "0" pattern prints no decimal places, so the rate is rounded to a whole number. For
        // example, 66.67 prints as "67".
        DecimalFormat myformat = new DecimalFormat("0");
        String praiseRate = myformat.format(goodEvaRate);
        // The branch is chosen by review count, not by rate. A zero count gives the fixed 100%
        // text (with a colon), and any other count shows the rounded rate.
        if (myLists.get(position).totalEvaNum == 0) {
            holder.tvPraise.setText("好评率:100%");
        } else {
            holder.tvPraise.setText("好评率" + praiseRate + "%");
        }
        // When isShowCorner is false, both badge views keep whatever the layout defines.
        if (myLists.get(position).isShowCorner) {
            // Codes "1" to "4" each choose one badge image and one background color for the
            // right-corner text. A null or unlisted code changes neither.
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
            String rightCornerContentStr = myLists.get(position).rightCornerContent;
            // Null or empty corner text hides the view, and nothing here shows it again.
            if (rightCornerContentStr == null || rightCornerContentStr.equals("")) {
                holder.tvRightCornerContent.setVisibility(View.GONE);
            } else {
                holder.tvRightCornerContent.setText(rightCornerContentStr);
            }
        }
    }


    @Override
    public int getItemCount() {
        return myLists.size();
    }

    public interface OnItemListener {
        void onClick(View v, int position, ProductList.ResultValue.MyList myList);
    }
}
