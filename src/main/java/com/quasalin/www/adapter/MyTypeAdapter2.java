/*
 * Lays out the same product entries as the list adapter next to it, using the item_type_list2 row
 * layout. Prices pass through MyCommonUtils.formatDouble, and the positive-review label is chosen
 * by the computed rate rather than by the review count. The caller owns the list, and the adapter
 * reads it directly on every count, bind and click. A row click, registered once per holder,
 * reports the view, the current layout position and the entry to the listener from
 * setOnItemListener.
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
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MyTypeAdapter2 extends RecyclerView.Adapter<MyTypeAdapter2.ViewHoder> {
    private Context context;
    private List<ProductList.ResultValue.MyList> myLists;
    /**
     * Null until set, and clicks are dropped while it is null.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public MyTypeAdapter2(List<ProductList.ResultValue.MyList> myLists, Context context) {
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

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        // The position is taken when the tap happens, so the entry handed to the
                        // listener matches the row as it is laid out now.
                        onItemListener.onClick(v, getLayoutPosition(), myLists.get(getLayoutPosition()));
                    }
                }
            });


        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The only layout difference from MyTypeAdapter is that rows are inflated from
        // item_type_list2.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_list2, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, final int position) {
        // The holder is not recycled into other positions. This matters because views hidden below
        // are never made visible again in this bind.
        holder.setIsRecyclable(false);
        Logger.t("111").d(HttpUrl.port + myLists.get(position).mainImageUrl);
        String imgurl = HttpUrl.port + myLists.get(position).mainImageUrl;
        Picasso.with(context).load(imgurl).into(holder.imgItem);
        holder.tvTitle.setText(myLists.get(position).name);
        // exchangePrice is used whenever it is nonzero, and realPrice otherwise. Either way the
        // value goes through MyCommonUtils.formatDouble before display.
        if (myLists.get(position).exchangePrice != 0) {
            holder.tvPrice.setText("" + MyCommonUtils.formatDouble(myLists.get(position).exchangePrice));
        } else {
            holder.tvPrice.setText("" + MyCommonUtils.formatDouble(myLists.get(position).realPrice));
        }
        String totalEvaNumStr = "";
        totalEvaNumStr = myLists.get(position).totalEvaNum + "";
        if (TextUtils.isEmpty(totalEvaNumStr)) {
            holder.tvComment.setText(totalEvaNumStr + "0条评价");
        } else {
            holder.tvComment.setText((int) myLists.get(position).totalEvaNum + "条评价");
        }
        // With no reviews the division is skipped and rate stays 100.
        float rate = 100;
        if (myLists.get(position).totalEvaNum != 0) {
            rate = myLists.get(position).goodEvaNum / myLists.get(position).totalEvaNum * 100;
        }
        BigDecimal goodEvaRate = new BigDecimal(rate);
        DecimalFormat myformat = new DecimalFormat("0");
        String praiseRate = myformat.format(goodEvaRate);
        // The test is on the rate itself. No reviews leaves rate at 100, giving "好评率100%" with no
        // colon. Zero good reviews out of ten gives rate 0 and the fixed 0% text.
        if (rate == 0) {
            holder.tvPraise.setText("好评率:0%");
        } else {
            holder.tvPraise.setText("好评率" + praiseRate + "%");
        }
        if (myLists.get(position).isShowCorner) {
            // Each of the four codes sets a badge image and a matching background color for the
            // corner text. Other codes, or null, leave both views as they were.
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
            // Null or empty text hides the corner view, and a non-empty value only sets its text.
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
