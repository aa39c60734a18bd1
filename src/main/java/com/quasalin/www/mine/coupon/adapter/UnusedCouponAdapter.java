/*
 * Shows unused coupons, one freshly inflated row per getView call, each with a button that opens
 * CouponProductsActivity. Before navigating, a tap logs an analytics event and the position. The
 * amount, threshold, scope title and date range are formatted the same way as in CouponAdapter.
 */
package com.quasalin.www.mine.coupon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Coupon;
import com.quasalin.www.mine.coupon.activity.CouponProductsActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description :未使用优惠券适配器
 */
public class UnusedCouponAdapter extends BaseAdapter {

    private String TAG = "CouponAdapter";
    private Context context;
    private ArrayList<Coupon.ResultValue.MyAttr> data;


    private int selectedPosition = -1;// 选中的位置
    private int type = 0;
    /**
     * The type and selected position are stored but do not affect the layout: getView always
     * inflates item_coupon.
     */
    public UnusedCouponAdapter(Context context, ArrayList data, int type) {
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
        View view;

        // convertView is not reused, so every row is a new view with its own listener and no
        // holder is needed.
        view = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);

        TextView tvCouponName = (TextView) view.findViewById(R.id.tvCouponName);
        TextView tvUseLimit = (TextView) view.findViewById(R.id.tvUseLimit);
        TextView tvMinusMoney = (TextView) view.findViewById(R.id.tvMinusMoney);
        TextView tvCouponType = (TextView) view.findViewById(R.id.tvCouponType);
        TextView tvCouponTime = (TextView) view.findViewById(R.id.tvCouponTime);
        TextView tvUseCoupon = (TextView) view.findViewById(R.id.tvUseCoupon);

        // The anonymous listener captures the final position, so each tap reads the coupon bound
        // to this row.
        tvUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The analytics event is sent before the activity starts, so it is recorded even
                // if navigation fails afterwards.
                MobclickAgent.onEvent(context,"100");
                Logger.t(TAG).d("----position----  " + position);

                Intent intent = new Intent(context, CouponProductsActivity.class);
                intent.putExtra("couponId", data.get(position).couponId);
                intent.putExtra("useLimit", data.get(position).useLimit);
                intent.putExtra("minusMoney", data.get(position).minusMoney);
                // Starting the activity and casting the context for the entry animation both
                // require the adapter's context to be an Activity.
                context.startActivity(intent);
                    /*
                    进入动画
                     */
                MyCutscenes.myEntryAnim((Activity) context);
            }
        });


        tvCouponName.setText(data.get(position).couponName);

        // A whole amount such as 20.0 shows as "20", while 20.5 keeps its decimal and shows as
        // "20.5".
        tvMinusMoney.setText((int) data.get(position).minusMoney == data.get(position).minusMoney ? ((int) data.get(position).minusMoney) + "" : data.get(position).minusMoney + "");

        //优惠券使用范围
        tvCouponType.setText(data.get(position).couponTitle);
        //满多少才能使用
        String useLimit;
        // Whole thresholds are formatted by MyCommonUtils.formatInt; fractional ones use the
        // double's own text, e.g. "99.5".
        if (((int) data.get(position).useLimit) == data.get(position).useLimit) {
            useLimit = MyCommonUtils.formatInt(data.get(position).useLimit);
        } else {
            useLimit = data.get(position).useLimit + "";
        }
        tvUseLimit.setText("满" + useLimit + "可用");
        //活动时间
        String startTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", data.get(position).useStartTime);
        String endTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd", data.get(position).useEndTime);
        tvCouponTime.setText("活动时间：" + startTime + "-" + endTime);


        return view;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
