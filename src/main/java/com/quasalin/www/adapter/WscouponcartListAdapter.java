/*
 * Lists coupons in dialog rows. Each row shows the coupon's type title, name, discount amount,
 * spending threshold and validity period. Each coupon's get flag decides whether the use area or
 * the got area is visible. Amounts arrive as strings, and a trailing .00 is dropped before
 * display. Taps on the use area go to an optional MyCouponClick set through getCouponClick, which
 * receives the tapped view and the row position.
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
import com.quasalin.www.domain.WscouponcartListData;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.List;

public class WscouponcartListAdapter extends BaseAdapter {
    private Context context;
    private List<WscouponcartListData.WscouponcartResultValue> listWscouponcartResultValue;
    /**
     * Holds the holder of the row being bound. It is reassigned at the start of each getView, so
     * it refers to the current row only during that call.
     */
    private ViewHolder holder;
    private MyCouponClick myCouponClick;

    /**
     * Stores the tap receiver for the use area; until it is set, or if null is passed, taps do
     * nothing.
     */
    public void getCouponClick(MyCouponClick myCouponClick) {
        this.myCouponClick = myCouponClick;

    }

    public WscouponcartListAdapter(List<WscouponcartListData.WscouponcartResultValue> listWscouponcartResultValue, Context context) {
        this.listWscouponcartResultValue = listWscouponcartResultValue;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listWscouponcartResultValue.size();
    }

    @Override
    public Object getItem(int position) {
        return listWscouponcartResultValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its child views are cached in the tag once; recycled rows read
        // the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_typedetailcouponshoppingcart_item, null);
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

        // The empty-string prefix turns a null title or name into the text null instead of passing
        // null to setText.
        holder.tvDialogCouponType.setText(""+listWscouponcartResultValue.get(position).couponTitle);
        holder.tvDialogCouponName.setText(""+listWscouponcartResultValue.get(position).couponName);
        // minusMoney is split on a literal dot, and the escape is needed because a bare dot in a
        // regex matches any character. For example, 10.00 gives 10 and 00 and shows 10. Also,
        // 10.50 fails the 00 check and shows 10.50, and 10 gives one part and shows unchanged. The
        // value must not be null.
        String str[]=listWscouponcartResultValue.get(position).minusMoney.split("\\.");
        if(str.length==2&&str[1].equals("00")){
            holder.tvDialogMinusMoney.setText(str[0]);
        }else{
            holder.tvDialogMinusMoney.setText(""+listWscouponcartResultValue.get(position).minusMoney);
        }
        // The threshold is trimmed the same way, then wrapped in fixed text before and after. For
        // example, 100.00 shows 100 between the prefix and suffix. useLimit must not be null.
        String str2[]=listWscouponcartResultValue.get(position).useLimit.split("\\.");
        if(str2.length==2&&str2[1].equals("00")){
            holder.tvDialogUseLimit.setText("满" + str2[0] + "可用");
        }else{
            holder.tvDialogUseLimit.setText("满" + listWscouponcartResultValue.get(position).useLimit + "可用");
        }
        // Type 1 shows a date range built from the start and end times, each formatted as
        // yyyy/MM/dd through MyCommonUtils. Type 2 shows a count of valid days. validTimeType must
        // not be null because equals is called on it.
        if (listWscouponcartResultValue.get(position).validTimeType.equals("1")) {
            String sBeginTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", listWscouponcartResultValue.get(position).useStartTime);
            String sEndTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", listWscouponcartResultValue.get(position).useEndTime);
            holder.tvDialogCouponTime.setText("活动时间：" + sBeginTime + " - " + sEndTime);
        } else if (listWscouponcartResultValue.get(position).validTimeType.equals("2")) {
            String validDays = listWscouponcartResultValue.get(position).validDays;
            holder.tvDialogCouponTime.setText("有效期" + validDays + "天");
        }
        // Exactly one of the two areas is visible: a true get flag shows the use area and hides
        // the got area, and false does the reverse. Both branches set both views, so a recycled
        // row does not keep the previous coupon's state.
        if (listWscouponcartResultValue.get(position).get) {
            holder.llDialogUseCoupon.setVisibility(View.VISIBLE);
            holder.llCouponGot.setVisibility(View.GONE);

        } else {
            holder.llDialogUseCoupon.setVisibility(View.GONE);
            holder.llCouponGot.setVisibility(View.VISIBLE);
        }

        // The listener is reset on every bind so its captured position matches the coupon now
        // shown. The null check lets the receiver be set after rows are drawn.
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

    /**
     * Receives the clicked use-area view and the row's index in the coupon list.
     */
    public interface MyCouponClick {
        public void mySetOnClick(View v, int position);
    }


    class ViewHolder {
        TextView tvDialogCouponType;   //优惠类型
        TextView tvDialogCouponName;  //优惠券名字
        TextView tvDialogMinusMoney;  //钱
        TextView tvDialogUseLimit;  //满多少可用
        LinearLayout llDialogUseCoupon;  //使用优惠券布局
        TextView tvDialogCouponTime;        //活动时间或有效期
        /**
         * Shown in place of the use area when the coupon's get flag is false.
         */
        LinearLayout llCouponGot;
    }
}
