/*
 * Binds coupon records to list rows for the coupon picker in one of two modes chosen by type. Type
 * 4 marks the row whose couponId equals selectedCouponId with a tick, and type 5 shows each
 * coupon's reason for being unusable. getView reuses rows through a Holder stored as the view tag,
 * and on every type 4 bind it resets the tick's visibility, since a recycled row may have been
 * ticked before. Money amounts that are whole numbers are printed without a decimal part.
 */
package com.quasalin.www.type.coupon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.CouponSelect;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.ArrayList;

public class SelectCouponAdapter extends BaseAdapter {

    private Context context;
    private String TAG = "SelectCouponAdapter";
    private int selectedPosition = -1;
    private ArrayList<CouponSelect.CouponMyAttr> data;
    /**
     * 4 for the usable list, 5 for the unusable list; getView inflates and binds rows only for
     * these two values.
     */
    private int type = 0;
    private String selectedCouponId = "";

    /**
     * The list is kept by reference, so items the caller adds later appear after
     * notifyDataSetChanged.
     */
    public SelectCouponAdapter(Context context, ArrayList data, int type, String selectedCouponId) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.selectedCouponId = selectedCouponId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the coupon record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SelectCouponAdapter.Holder holder;
        if (view == null) {
            holder = new Holder();
            if (type == 4){
                view = LayoutInflater.from(context).inflate(R.layout.item_coupon_select, null);
                holder.ivCouponSelected = (ImageView) view.findViewById(R.id.ivCouponSelected);
            }else if (type == 5){
                view = LayoutInflater.from(context).inflate(R.layout.item_coupon_select, null);
                holder.tvUnAvailablereason = (TextView) view.findViewById(R.id.unAvailablereason);
                holder.tvUnAvailablereason.setVisibility(View.VISIBLE);
            }
            holder.tvCouponName = (TextView) view.findViewById(R.id.tvCouponName);
            holder.tvUseLimit = (TextView) view.findViewById(R.id.tvUseLimit);
            holder.tvMinusMoney = (TextView) view.findViewById(R.id.tvMinusMoney);
            holder.tvCouponType = (TextView) view.findViewById(R.id.tvCouponType);
            holder.tvCouponTime = (TextView) view.findViewById(R.id.tvCouponTime);

            view.setTag(holder);
        } else {
            holder = (SelectCouponAdapter.Holder) view.getTag();
        }
        holder.tvCouponName.setText(data.get(position).couponName);
        // A value equal to its int cast is shown as that int: 10.0 becomes "10", while 10.5 stays
        // "10.5".
        holder.tvMinusMoney.setText((int)data.get(position).minusMoney == data.get(position).minusMoney ? ""+(int)data.get(position).minusMoney : ""+data.get(position).minusMoney);
        holder.tvCouponType.setText(data.get(position).couponTitle);
        // The spending threshold follows the same whole-number rule inside 满…可用; a useLimit of
        // 100.0 gives 满100可用.
        holder.tvUseLimit.setText("满" + ((int)data.get(position).useLimit == data.get(position).useLimit ? ""+(int)data.get(position).useLimit : data.get(position).useLimit) +"可用");
        // Start and end times are formatted with the pattern yyyy/MM/dd and shown together as one
        // range.
        String startTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd",data.get(position).useStartTime);
        String endTime = MyCommonUtils.getFormatedDateTime("yyyy/MM/dd",data.get(position).useEndTime);
        holder.tvCouponTime.setText("活动时间：" + startTime + "-" + endTime);

        Log.d("123"," selectedCouponId :" + selectedCouponId);
        Log.d("123"," data.get(position).couponId) :" + data.get(position).couponId);


        // Both branches set visibility explicitly because a recycled row can arrive with the tick
        // in either state. Only type 4 rows have ivCouponSelected, so this check must stay inside
        // this branch.
        if (type == 4){
            if (selectedCouponId.equals(data.get(position).couponId)){
                if (holder.ivCouponSelected.getVisibility() != View.VISIBLE){
                    holder.ivCouponSelected.setVisibility(View.VISIBLE);
                }
            }else {
                if (holder.ivCouponSelected.getVisibility() != View.GONE){
                    holder.ivCouponSelected.setVisibility(View.GONE);
                }
            }
        }else if (type == 5){
            holder.tvUnAvailablereason.setText(data.get(position).notavailablereason);
        }

        return view;
    }


    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class Holder {
        public TextView tvCouponName;
        public TextView tvUseLimit;
        public TextView tvMinusMoney;
        public TextView tvCouponType;
        public TextView tvCouponTime;
        public TextView tvUseCoupon;
        public TextView tvUnAvailablereason;
        public ImageView ivCouponSelected;// 优惠券被选中图标
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the id; rows already on screen keep their tick until getView binds them again.
     */
    public void setSelectedCouponId(String selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }
}
