/*
 * Binds mall floor products into item_products2_list rows. Each row shows the image, the name, the
 * exchange price, a struck-through reference price, the review count, the good-review rate and
 * optional corner badges. Every bind first resets the badge views and then sets them from the
 * product, because RecyclerView reuses holders across positions. Row clicks are wired once per
 * holder in its constructor and passed to the OnItemListener with the position and product current
 * at click time, so the listener may be set at any point.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Products2ListAdapter extends RecyclerView.Adapter<Products2ListAdapter.MyViewHolder> {
    private Context context;
    private List<GetAllMallFloorData.ResultValue.Products2> products2List;


    public Products2ListAdapter(Context context, List<GetAllMallFloorData.ResultValue.Products2> products2List) {
        this.context = context;
        this.products2List = products2List;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_products2_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Picasso.with(context).load(HttpUrl.port + products2List.get(position).prodItem.mainImageUrl).into(holder.imgItem);
        holder.tvTitle.setText(products2List.get(position).prodItem.name);
        // An exchange price that is null or empty shows as empty text. Otherwise the string must
        // parse as a double, and the parsed value is formatted by MyCommonUtils.formatDouble
        // before display.
        if (products2List.get(position).prodItem.exchangePrice != null && !products2List.get(position).prodItem.exchangePrice.equals("")) {
            String ExchangePriceDouTwo = MyCommonUtils.formatDouble(Double.valueOf(products2List.get(position).prodItem.exchangePrice));
            holder.tvExchangePrice.setText(ExchangePriceDouTwo);

        } else {
            holder.tvExchangePrice.setText("");
        }

        // Without a reference price the view is hidden. With one, it is made visible again, since
        // a recycled row may have hidden it, and shown with a ￥ prefix.
        if (products2List.get(position).prodItem.referencePrice == null || products2List.get(position).prodItem.referencePrice.equals("")) {
            holder.tvReferencePrice.setVisibility(View.GONE);
        } else {
            String ReferencePricePriceDouTwo = MyCommonUtils.formatDouble(Double.valueOf(products2List.get(position).prodItem.referencePrice));
            holder.tvReferencePrice.setVisibility(View.VISIBLE);
            holder.tvReferencePrice.setText("￥" + ReferencePricePriceDouTwo);
        }

        // The review count is shown with a fixed suffix, whatever its value.
        holder.tvComment.setText(products2List.get(position).prodItem.totalEvaNum + "条评价");
        // With no reviews the rate is fixed at 100% and goodEvaluationRate is not read. Otherwise
        // the rate is taken as a fraction: 0.956 times 100 is 95.6, Math.round gives 96, and the
        // text ends in 96%.
        if (products2List.get(position).prodItem.totalEvaNum == 0) {
            holder.tvPraise.setText("好评率100%");
        } else {
            holder.tvPraise.setText("好评率" + (int) Math.round(products2List.get(position).prodItem.goodEvaluationRate * 100) + "%");
        }


        // Badges appear only when isShowCorner is set. A leftCornerType of "1" to "4" picks a left
        // icon and a matching background for the right corner text, and any other value leaves
        // both empty.
        Picasso.with(context).cancelRequest(holder.ivLeftCornerType);
        // Cancelling the pending Picasso load keeps an image requested for this holder's earlier
        // product from arriving after the reset. The right corner text also loses its colour and
        // is hidden here, and it stays that way when isShowCorner is false.
        holder.ivLeftCornerType.setImageDrawable(null);
        holder.tvRightCornerContent.setBackgroundColor(Color.TRANSPARENT);
        holder.tvRightCornerContent.setVisibility(View.GONE);
        if (products2List.get(position).prodItem.isShowCorner) {
            // A null leftCornerType skips the left icon and the background colour, but the right
            // corner text can still be shown below.
            if (products2List.get(position).prodItem.leftCornerType != null) {
                if (products2List.get(position).prodItem.leftCornerType.equals("1")) {
                    Picasso.with(context).load(R.mipmap.cxinpin_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#e60012"));
                } else if (products2List.get(position).prodItem.leftCornerType.equals("2")) {
                    Picasso.with(context).load(R.mipmap.cbaokuan_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#a5040c"));
                } else if (products2List.get(position).prodItem.leftCornerType.equals("3")) {
                    Picasso.with(context).load(R.mipmap.ctejia_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#f39801"));
                } else if (products2List.get(position).prodItem.leftCornerType.equals("4")) {
                    Picasso.with(context).load(R.mipmap.czhekou_3).into(holder.ivLeftCornerType);
                    holder.tvRightCornerContent.setBackgroundColor(Color.parseColor("#e95412"));
                }
            }


            String RightCornerContentStr = products2List.get(position).prodItem.rightCornerContent;
            // The right corner text is shown whenever it is non-empty, whether or not a left type
            // matched. With no match it appears on the transparent background set during the
            // reset.
            if(RightCornerContentStr!=null&&!RightCornerContentStr.equals("")){
                holder.tvRightCornerContent.setVisibility(View.VISIBLE);
                holder.tvRightCornerContent.setText(RightCornerContentStr);
            }else{
                holder.tvRightCornerContent.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return products2List.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem, ivLeftCornerType;
        TextView tvTitle, tvExchangePrice, tvReferencePrice, tvComment, tvPraise, tvRightCornerContent;

        public MyViewHolder(final View itemview) {
            super(itemview);

            imgItem = (ImageView) itemview.findViewById(R.id.imgItem);
            tvTitle = (TextView) itemview.findViewById(R.id.tvTitle);
            tvExchangePrice = (TextView) itemview.findViewById(R.id.tvExchangePrice);
            tvReferencePrice = (TextView) itemview.findViewById(R.id.tvReferencePrice);

            //设置中划线
            tvReferencePrice.getPaint().setFlags(tvReferencePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tvComment = (TextView) itemview.findViewById(R.id.tvComment);
            tvPraise = (TextView) itemview.findViewById(R.id.tvPraise);

            ivLeftCornerType = (ImageView) itemview.findViewById(R.id.ivLeftCornerType);
            tvRightCornerContent = (TextView) itemview.findViewById(R.id.tvRightCornerContent);

            // The listener is set once when the holder is built. getLayoutPosition is read at
            // click time, so the callback gets the row's current position and its product from
            // products2List.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {

                        onItemListener.onClick(v, getLayoutPosition(), products2List.get(getLayoutPosition()));
                    }

                }
            });
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onClick(View view, int position, GetAllMallFloorData.ResultValue.Products2 products2s);
    }

    /**
     * Read only inside the click handler, so while it is null, clicks are ignored.
     */
    private OnItemListener onItemListener;
}
