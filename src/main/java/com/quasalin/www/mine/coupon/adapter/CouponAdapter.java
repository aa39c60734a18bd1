/*
 * Shows one coupon per list row. The row layout and extra controls depend on a mode number fixed
 * at construction: 1 unused, 2 used, 3 expired, 4 selectable, 5 not available with a reason.
 * getView inflates a row once per recycled view and caches its child views in a Holder. Every call
 * then rebinds the row's text from the caller's list. Mode 1 rows open CouponProductsActivity for
 * that coupon. Mode 4 rows show a check mark on the row whose position matches
 * setSelectedPosition.
 */
package com.quasalin.www.mine.coupon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Coupon;
import com.quasalin.www.mine.coupon.activity.CouponProductsActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Description :优惠券适配器
 * <p>
 * 1=未使用
 * 2=已使用
 * 3=已过期
 * 4=可使用列表(选择优惠券)
 * 5=不可使用列表(显示不可用原因)
 *
 */
public class CouponAdapter extends BaseAdapter {
    private String TAG = "CouponAdapter";
    private Context context;
    /**
     * The constructor keeps the caller's list reference without copying it, so rows appended by
     * the owner appear after notifyDataSetChanged.
     */
    private ArrayList<Coupon.ResultValue.MyAttr> data;


    /**
     * A value of -1 matches no row, so no check mark shows until a position is set; only mode 4
     * reads it.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * This value never changes after construction, so every recycled row was inflated for the same
     * mode and its holder has the same fields filled.
     */
    private int type = 0;

    /**
     * The list is a raw ArrayList, so nothing checks its element type here; each element is read
     * as MyAttr when a row is bound.
     */
    public CouponAdapter(Context context, ArrayList data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();

            // A mode outside 1–5 inflates nothing, and the findViewById calls below would then run
            // on a null view.
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            } else if (type == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_used, null);
            } else if (type == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_expired, null);
            } else if (type == 4) {
                // Modes 4 and 5 share one layout; mode 4 caches only the check image and mode 5
                // only the reason text.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_select, null);
                holder.ivCouponSelected = (ImageView) convertView.findViewById(R.id.ivCouponSelected);
            } else if (type == 5) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_select, null);
                holder.tvUnAvailablereason = (TextView) convertView.findViewById(R.id.unAvailablereason);
                holder.tvUnAvailablereason.setVisibility(View.VISIBLE);
            }


            // These five views are looked up in every mode, so each layout used here must contain
            // all of these ids.
            holder.tvCouponName = (TextView) convertView.findViewById(R.id.tvCouponName);

            holder.tvUseLimit = (TextView) convertView.findViewById(R.id.tvUseLimit);
            holder.tvMinusMoney = (TextView) convertView.findViewById(R.id.tvMinusMoney);
            holder.tvCouponType = (TextView) convertView.findViewById(R.id.tvCouponType);

            holder.tvCouponTime = (TextView) convertView.findViewById(R.id.tvCouponTime);
            // The use button is looked up only in mode 1 and read only under the same test below,
            // so other layouts need not contain it.
            if (type == 1) {
                holder.tvUseCoupon = (TextView) convertView.findViewById(R.id.tvUseCoupon);
            }
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored by setTag on the first inflation.
            holder = (Holder) convertView.getTag();
        }
        // 每次绑定时重设监听，保证复用的行对应当前位置
        if (type == 1) {
            holder.tvUseCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.t(TAG).d("----position----  " + position);

                    // The extras carry the coupon id, its spending threshold and its discount,
                    // read from the row's current position.
                    Intent intent = new Intent(context, CouponProductsActivity.class);
                    intent.putExtra("couponId", data.get(position).couponId);
                    intent.putExtra("useLimit", data.get(position).useLimit);
                    intent.putExtra("minusMoney", data.get(position).minusMoney);
                    context.startActivity(intent);
                    /*
                    进入动画
                     */
                    MyCutscenes.myEntryAnim((Activity) context);
                }
            });
        }
        //优惠券名字
        holder.tvCouponName.setText(data.get(position).couponName);
        //优惠的金额
        holder.tvMinusMoney.setText((int) data.get(position).minusMoney == data.get(position).minusMoney ? ((int) data.get(position).minusMoney) + "" : data.get(position).minusMoney + "");
        //优惠券使用范围
        holder.tvCouponType.setText(data.get(position).couponTitle);
        //满多少才能使用
        String useLimit;
        // Same whole-number test as the amount; whole thresholds go through
        // MyCommonUtils.formatInt, and fractional ones use plain double text.
        if (((int) data.get(position).useLimit) == data.get(position).useLimit) {
            useLimit = MyCommonUtils.formatInt(data.get(position).useLimit);
        } else {
            useLimit = data.get(position).useLimit + "";
        }
        holder.tvUseLimit.setText("满" + useLimit + "可用");
        //活动时间
        String startTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", data.get(position).useStartTime);
        String endTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", data.get(position).useEndTime);
        holder.tvCouponTime.setText("活动时间：" + startTime + "-" + endTime);


        if (type == 4) {

            // With selectedPosition 2, only row 2 shows the image. Every other row hides it again,
            // which clears a mark left on a recycled view.
            if (selectedPosition == position) {

                if (holder.ivCouponSelected.getVisibility() != View.VISIBLE) {
                    holder.ivCouponSelected.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.ivCouponSelected.getVisibility() != View.GONE) {
                    holder.ivCouponSelected.setVisibility(View.GONE);
                }
            }
        } else if (type == 5) {
            if (holder.tvUnAvailablereason.getVisibility() != View.VISIBLE) {
                holder.tvUnAvailablereason.setVisibility(View.VISIBLE);
            }
            // The reason text is rebound on every call, so a recycled row never keeps another
            // coupon's reason.
            holder.tvUnAvailablereason.setText(data.get(position).notavailablereason);

        }

        return convertView;

    }

    /**
     * Holds the child views found at inflation so rebinding does not search the view tree again.
     * Mode-specific fields stay null in the other modes.
     */
    class Holder {
        public TextView tvCouponName;
        public TextView tvUseLimit;
        public TextView tvMinusMoney;
        public TextView tvCouponType;
        public TextView tvCouponTime;
        public TextView tvUseCoupon;
        public ImageView ivCouponSelected;
        public TextView tvUnAvailablereason;
    }


    /**
     * Only stores the index; the mark moves when rows are next bound, so callers must have the
     * list redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
