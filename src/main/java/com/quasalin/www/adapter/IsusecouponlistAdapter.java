/*
 * Fills a dialog list with coupon rows. Each row shows a coupon's title, name, discount amount,
 * spending threshold, validity period, and either a use button or a claimed marker, all read from
 * the MyResultValue at that position. getView inflates a row only when no recycled view is passed
 * in, and otherwise reuses the ViewHolder stored in the view's tag. Taps on the use button go to a
 * MyCouponClick registered through getCouponClick, which can be set at any time because the
 * listener reads it when the tap happens.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.IsusecouponlistData;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.List;

public class IsusecouponlistAdapter extends BaseAdapter {

    private List<IsusecouponlistData.MyResultValue> listMyResultValue;
    private Context context;
    /**
     * Scratch holder shared by all getView calls; each call reassigns it before using it, so it
     * carries nothing from one row to the next.
     */
    private ViewHolder holder;
    private MyCouponClick myCouponClick;

    /**
     * Registers the use-button callback; passing null makes taps do nothing, since the click
     * listener checks for null.
     */
    public void getCouponClick(MyCouponClick myClick){
        myCouponClick =myClick;
    }

    public IsusecouponlistAdapter(List<IsusecouponlistData.MyResultValue> listMyResultValue,
                                  Context context) {
        this.listMyResultValue = listMyResultValue;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listMyResultValue.size();
    }

    @Override
    public Object getItem(int position) {
        return listMyResultValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once and cached in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_typedetailcoupon_item, null);
            holder = new ViewHolder();
            holder.tvDialogCouponType = (TextView) convertView.findViewById(R.id.tvDialogCouponType);
            holder.tvDialogCouponName = (TextView) convertView.findViewById(R.id.tvDialogCouponName);
            holder.tvDialogMinusMoney = (TextView) convertView.findViewById(R.id.tvDialogMinusMoney);
            holder.tvDialogUseLimit = (TextView) convertView.findViewById(R.id.tvDialogUseLimit);
            holder.llDialogUseCoupon = (LinearLayout) convertView.findViewById(R.id.llDialogUseCoupon);
            holder.tvDialogCouponTime = (TextView) convertView.findViewById(R.id.tvDialogCouponTime);
            holder.llCouponGot = (LinearLayout) convertView.findViewById(R.id.llCouponGot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 优惠券的标题(分类)
        holder.tvDialogCouponType.setText("" + listMyResultValue.get(position).couponTitle);
        // 优惠券的名称
        holder.tvDialogCouponName.setText("" + listMyResultValue.get(position).couponName);

        String minusMoneyStr = listMyResultValue.get(position).minusMoney;
        // The split is on a literal dot (escaped because split takes a regex) so that a zero
        // fraction can be dropped: "5.00" gives ["5","00"] and shows 5, "5.50" shows 5.50
        // unchanged, and "5" gives one part and is shown as it is.
        String[] minusMoneyArray = minusMoneyStr.split("\\.");
        // 满减金额(重要)
        if (minusMoneyArray.length == 2) {
            if (minusMoneyArray[1].equals("00")) {
                holder.tvDialogMinusMoney.setText(minusMoneyArray[0]);
            } else {
                holder.tvDialogMinusMoney.setText("" + listMyResultValue.get(position).minusMoney);
            }
        } else {
            holder.tvDialogMinusMoney.setText("" + listMyResultValue.get(position).minusMoney);
        }

        String useLimitStr = listMyResultValue.get(position).useLimit;
        // Same trimming as the discount, but wrapped in the 满…可用 wording: "100.00" shows as
        // 满100可用, while "99.50" keeps its fraction inside the same wording.
        String[] useLimitArray = useLimitStr.split("\\.");
        // 优惠券的范围,满?元可用(重要)
        if (useLimitArray.length == 2) {
            if (useLimitArray[1].equals("00")) {
                holder.tvDialogUseLimit.setText("满" + useLimitArray[0] + "可用");
            } else {
                holder.tvDialogUseLimit.setText("满" + listMyResultValue.get(position).useLimit + "可用");
            }
        } else {
            holder.tvDialogUseLimit.setText("满" + listMyResultValue.get(position).useLimit + "可用");
        }

        // 活动时间/有效期
        // 取决于 是否是开始/结束时间
        if (listMyResultValue.get(position).validTimeType.equals("1")) {
            String startDay = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", listMyResultValue.get(position).useStartTime);
            String endDay = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", listMyResultValue.get(position).useEndTime);
            holder.tvDialogCouponTime.setText("活动时间：" + startDay + " - " + endDay);
        } else if (listMyResultValue.get(position).validTimeType.equals("2")) {
            String validDays = listMyResultValue.get(position).validDays;
            holder.tvDialogCouponTime.setText("有效期" + validDays + "天");
        }

        // 使用按钮判断显示
        if (listMyResultValue.get(position).get) {
            holder.llDialogUseCoupon.setVisibility(View.VISIBLE);
            holder.llCouponGot.setVisibility(View.GONE);
        } else {
            holder.llDialogUseCoupon.setVisibility(View.GONE);
            holder.llCouponGot.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so that a recycled row reports the position it
        // now shows, not the one it was first built for.
        holder.llDialogUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCouponClick != null) {
                    myCouponClick.mySetOnClick(v, position);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tvDialogCouponType;
        TextView tvDialogCouponName;
        TextView tvDialogMinusMoney;
        TextView tvDialogUseLimit;
        LinearLayout llDialogUseCoupon;
        TextView tvDialogCouponTime;
        LinearLayout llCouponGot;
    }


    // 优惠券按钮点击回调
    public interface MyCouponClick {
        /**
         * Receives the tapped view and the position of the coupon whose use button was pressed.
         */
        void mySetOnClick(View v, int position);
    }

}
