/*
 * Binds product entries to either a grid row or a list row. Beyond the other adapters, it shows a
 * struck-through reference price and wires the row click on every bind instead of once per holder.
 * Prices use MyCommonUtils.formatDouble. The positive-review rate is computed in floating point
 * and rounded to a whole percent. Corner badges follow the same four codes as the other adapters,
 * except that code "1" also hides the corner text.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * One adapter serves grid and list rows. layoutMode fixes the layout for every row, and each bind
 * attaches the click handler to llItemLayout.
 */
public class MyTypeListAdapter extends RecyclerView.Adapter<MyTypeListAdapter.ViewHoder> {
    private Context context;
    private List<ProductList.ResultValue.MyList> myLists;
    private OnItemListener onItemListener;
    /**
     * Set once in the constructor and never changed, so every holder this adapter creates uses the
     * same layout.
     */
    private int layoutMode;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public MyTypeListAdapter(List<ProductList.ResultValue.MyList> myLists, int layoutMode, Context context) {
        this.myLists = myLists;
        this.layoutMode = layoutMode;
        this.context = context;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private LinearLayout llItemLayout;
        private TextView tvTitle;
        private TextView tvPraise;
        private TextView tvComment;
        private TextView tvPrice;
        private TextView tvReferencePrice;
        private ImageView imgItem;
        private ImageView ivLeftCornerType;
        private TextView tvRightCornerContent;


        public ViewHoder(View itemView) {
            super(itemView);
            llItemLayout = (LinearLayout) itemView.findViewById(R.id.llItemLayout);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPraise = (TextView) itemView.findViewById(R.id.tvPraise);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvReferencePrice = (TextView) itemView.findViewById(R.id.tvReferencePrice);
            // The strike-through flag is OR-ed into the paint once per holder. Since only the
            // constructor sets it, every bound reference price draws struck through.
            tvReferencePrice.getPaint().setFlags(tvReferencePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            ivLeftCornerType = (ImageView) itemView.findViewById(R.id.ivLeftCornerType);
            tvRightCornerContent = (TextView) itemView.findViewById(R.id.tvRightCornerContent);
        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = null;
        // layoutMode must be 1 or 2; any other value returns a null holder.
        if (layoutMode == 1) {
            viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_grid, parent, false));
        } else if (layoutMode == 2) {
            viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_list, parent, false));
        }
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, final int position) {
        // The holder is kept out of the recycled pool. The GONE states set below for the reference
        // price and the corner text are never reset in this method.
        holder.setIsRecyclable(false);
        Logger.t("111").d(HttpUrl.port + myLists.get(position).mainImageUrl);
        String imgurl = HttpUrl.port + myLists.get(position).mainImageUrl;
        Picasso.with(context).load(imgurl).into(holder.imgItem);
        holder.tvTitle.setText(myLists.get(position).name);
        // A nonzero exchangePrice is shown ahead of realPrice, and both are formatted by
        // MyCommonUtils.formatDouble with no prefix.
        if (myLists.get(position).exchangePrice != 0) {
            holder.tvPrice.setText(MyCommonUtils.formatDouble(myLists.get(position).exchangePrice));
        } else {
            holder.tvPrice.setText(MyCommonUtils.formatDouble(myLists.get(position).realPrice));
        }

        // A reference price of exactly 0 hides the view. Any other value is shown formatted, after
        // a currency-sign prefix.
        if (myLists.get(position).referencePrice == 0) {
            holder.tvReferencePrice.setVisibility(View.GONE);
        } else {
            holder.tvReferencePrice.setText("￥" + MyCommonUtils.formatDouble(myLists.get(position).referencePrice));
        }


        String totalEvaNumStr = "";
        totalEvaNumStr = myLists.get(position).totalEvaNum + "";
        if (TextUtils.isEmpty(totalEvaNumStr)) {
            holder.tvComment.setText(totalEvaNumStr + "0条评价");
        } else {
            holder.tvComment.setText((int) myLists.get(position).totalEvaNum + "条评价");
        }

        float rate = 100;
        if (myLists.get(position).totalEvaNum != 0) {
            Logger.t("111").d("好评个数" + myLists.get(position).goodEvaNum);
            Logger.t("111").d("评论总个数" + myLists.get(position).totalEvaNum);
            // Float.valueOf makes both operands float, so the division keeps its fraction. For
            // example, 45 good reviews out of 50 gives 0.9 × 100 = 90. Two out of three gives
            // 66.67, which the "0" pattern below prints as "67".
            rate = Float.valueOf(myLists.get(position).goodEvaNum) / Float.valueOf(myLists.get(position).totalEvaNum) * 100;
        }
        BigDecimal goodEvaRate = new BigDecimal(rate);
        DecimalFormat myformat = new DecimalFormat("0");
        String praiseRate = myformat.format(goodEvaRate);
        // Zero good reviews out of a nonzero total gives the fixed 0% text. No reviews at all
        // leaves rate at 100 and goes to the else branch.
        if (rate == 0) {
            holder.tvPraise.setText("好评率:0%");
        } else {
            holder.tvPraise.setText("好评率" + praiseRate + "%");
            Logger.t("111").d("好评率" + praiseRate + "%");
        }
        if (myLists.get(position).isShowCorner) {
            if (myLists.get(position).leftCornerType != null) {
                if (myLists.get(position).leftCornerType.equals("1")) {
                    Picasso.with(context).load(R.mipmap.cxinpin_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#e60012"));
                    // Only code "1" hides the corner text here. The text branch below sets its
                    // content but never restores visibility, so such rows show no corner text.
                    holder.tvRightCornerContent.setVisibility(View.GONE);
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
            // Null or empty content hides the corner text. Otherwise only the text is set, and
            // visibility is left as is.
            if (rightCornerContentStr == null || rightCornerContentStr.equals("")) {
                holder.tvRightCornerContent.setVisibility(View.GONE);
            } else {
                holder.tvRightCornerContent.setText(rightCornerContentStr);
            }
        }


        // A fresh listener is attached on each bind, capturing the bound position rather than
        // reading the layout position at click time.
        holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    // Reports llItemLayout as the view, with the position and entry captured when
                    // this row was bound.
                    onItemListener.onClick(view, position, myLists.get(position));
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return myLists.size();
    }

    public interface OnItemListener {
        void onClick(View v, int position, ProductList.ResultValue.MyList myList);
    }
}
