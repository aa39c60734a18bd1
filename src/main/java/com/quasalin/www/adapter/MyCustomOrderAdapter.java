/*
 * Shows a user's custom orders as RecyclerView rows and decides, for each row, which amount and
 * action buttons appear, based on the order's onlineStatus code ("1" to "11") and which payment
 * numbers it already has. onCreateViewHolder inflates a row, and ViewHoder looks up its views once
 * and keeps the status text's original colors. On each bind, onBindViewHolder first hides the
 * amount row and every action button, then shows only those that fit the order's status and
 * payments. Each action button reports clicks to OnButListener, passing its own displayed text so
 * the receiver can tell the actions apart. A click on the row itself goes through OnItemListener,
 * and a listener left unset makes those clicks do nothing.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetUserOrderData;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.List;

/**
 * 我的定制的adapter
 */

public class MyCustomOrderAdapter extends RecyclerView.Adapter<MyCustomOrderAdapter.ViewHoder> {

    /**
     * Row-click callback, read by each holder at click time, so it can be set before or after rows
     * are bound; while null, row clicks are ignored.
     */
    private OnItemListener itemListener ;

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Shared callback for every action button in every row; while null, button clicks are ignored.
     */
    private OnButListener listener;

    public void setButListener(OnButListener listener) {
        this.listener = listener;
    }

    /**
     * Caller's list, held by reference rather than copied; after changing it the caller must use
     * the adapter's notify methods for rows to update.
     */
    private List<GetUserOrderData.ResultValue.UserInfo> list;

    public MyCustomOrderAdapter(List<GetUserOrderData.ResultValue.UserInfo> list, Context context) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; parent
        // is passed only so the layout's size parameters resolve.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_custom_order_layout, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // Each field is read from the list on every bind; string concatenation turns a null field
        // into the text "null" rather than failing.
        holder.tvOrderNumber.setText("订单号:"+list.get(position).orderNum);
        holder.tvUesrName.setText(list.get(position).receiver);
        holder.tvUesrPhone.setText(list.get(position).mobile);
        // The four address parts are joined with no separator.
        holder.tvUesrAddrs.setText(list.get(position).address+
                list.get(position).addresscity+
                list.get(position).addressArea+
                list.get(position).addressdetail);
        holder.tvUserTime.setText("下单时间:"+list.get(position).createTime);
        // Holders are recycled, so the amount row is hidden first; otherwise a reused row would
        // keep the previous order's amount. onlineStatus must be non-null, since every check below
        // calls equals on it.
        holder.llMoney.setVisibility(View.GONE);
        //进度一（量房设计中） 意向金编号为空时显示意向金
        if(list.get(position).onlineStatus.equals("1")){
            // A null or empty intention-money number counts as not paid yet.
            if(list.get(position).intentionNum == null || list.get(position).intentionNum.length() == 0){
                holder.llMoney.setVisibility(View.VISIBLE);
                holder.tvMoneyName.setText("意向金");
                holder.tvMoney.setText("¥"+list.get(position).intentionMoney);
            }
        }
        //进度二（订单确认） 已签约且订金编号为空时显示订金
        if(list.get(position).onlineStatus.equals("2")){
            if(list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0){
                // Only signed orders show the deposit amount; unsigned ones keep the amount row
                // hidden.
                if(list.get(position).isSigned){
                    holder.llMoney.setVisibility(View.VISIBLE);
                    holder.tvMoneyName.setText("订金");
                    holder.tvMoney.setText("¥"+list.get(position).subscriptMoney);
                }
            }
        }
        //进度三（待发货） 无尾款 无全款
        if(list.get(position).onlineStatus.equals("3")){
            if(list.get(position).tailNum == null || list.get(position).tailNum.length() == 0){
                if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0){
                    holder.llMoney.setVisibility(View.VISIBLE);
                    holder.tvMoneyName.setText("剩余应付");

                    // Double.valueOf throws on null or non-numeric text, so all three money fields
                    // must hold numbers here. Example: total "10000", intention "500", deposit
                    // "2000" gives 10000 - 500 - 2000 = 7500, which formatDouble turns into the
                    // displayed text.
                    double totalMoneyDouble = Double.valueOf(list.get(position).totalMoney);  //总金额
                    double intentionMoneyDouble =  Double.valueOf(list.get(position).intentionMoney);  //意向金金额
                    double subscriptMoneyDouble = Double.valueOf(list.get(position).subscriptMoney);  //订金金额
                    double balancePayment = totalMoneyDouble - intentionMoneyDouble - subscriptMoneyDouble;

                    String balancePaymentStr =  MyCommonUtils.formatDouble(balancePayment);
                    holder.tvMoney.setText("￥"+balancePaymentStr);

                }
            }
        }
        //进度四（待收货） 无尾款 无全款
        if(list.get(position).onlineStatus.equals("4")){
            if(list.get(position).tailNum == null || list.get(position).tailNum.length() == 0){
                if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0){
                    holder.llMoney.setVisibility(View.VISIBLE);
                    holder.tvMoneyName.setText("剩余应付");

                    // Same remaining-balance calculation as status 3, for orders that have shipped
                    // but still have no tail or full payment number.
                    double totalMoneyDouble = Double.valueOf(list.get(position).totalMoney);  //总金额
                    double intentionMoneyDouble =  Double.valueOf(list.get(position).intentionMoney);  //意向金金额
                    double subscriptMoneyDouble = Double.valueOf(list.get(position).subscriptMoney);  //订金金额
                    double balancePayment = totalMoneyDouble - intentionMoneyDouble - subscriptMoneyDouble;
                    String balancePaymentStr =  MyCommonUtils.formatDouble(balancePayment);
                    holder.tvMoney.setText("￥"+balancePaymentStr);
                }
            }
        }

        //先隐藏所有按钮
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvEvaluate.setVisibility(View.GONE);
        holder.tvCheck.setVisibility(View.GONE);
        holder.tvComplete.setVisibility(View.GONE);
        holder.tvPaymentAndAccept.setVisibility(View.GONE);
        holder.tvPayment.setVisibility(View.GONE);
        holder.tvBargainMoney.setVisibility(View.GONE);
        holder.tvNetPact.setVisibility(View.GONE);
        holder.tvPurposePay.setVisibility(View.GONE);
        holder.tvOrderTracking.setVisibility(View.GONE);
        holder.tvEnsureProduct.setVisibility(View.GONE);
        // Restores the status color saved when the holder was made, because statuses 9 to 11
        // switch it to grey and a recycled holder would keep that.
        holder.tvState.setTextColor(holder.stateColors);


            // Maps each status code to its label; a code outside "1" to "11" leaves the label
            // holding whatever text the view already had.
            if(list.get(position).onlineStatus.equals("1")){
                holder.tvState.setText("量房设计中");
            }else if(list.get(position).onlineStatus.equals("2")){
                holder.tvState.setText("订单确认");
            }else if(list.get(position).onlineStatus.equals("3")){
                holder.tvState.setText("待发货");
            }else if(list.get(position).onlineStatus.equals("4")){
                holder.tvState.setText("待收货");
            }else if(list.get(position).onlineStatus.equals("5")){
                holder.tvState.setText("待安装");
            }else if(list.get(position).onlineStatus.equals("6")){
                holder.tvState.setText("安装中");
            }else if(list.get(position).onlineStatus.equals("7")){
                holder.tvState.setText("待调试");
            }else if(list.get(position).onlineStatus.equals("8")){
                holder.tvState.setText("调试通过");
            }else if(list.get(position).onlineStatus.equals("9")){
                holder.tvState.setText("已完成");
                // Finished, cancelled and returned orders all use the same fixed grey.
                holder.tvState.setTextColor(Color.parseColor("#999999"));
            }else if(list.get(position).onlineStatus.equals("10")){
                holder.tvState.setText("已取消");
                holder.tvState.setTextColor(Color.parseColor("#999999"));
            }else if(list.get(position).onlineStatus.equals("11")){
                holder.tvState.setText("已退货");
                holder.tvState.setTextColor(Color.parseColor("#999999"));
            }

            // From here on, each status block only turns buttons visible, starting from the
            // all-hidden state set above.
            if(list.get(position).onlineStatus.equals("1")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                //有意向金且没有意向金支付编号时显示支付意向金
                if ((list.get(position).intentionNum != null || Double.valueOf(list.get(position).intentionMoney) > 0)){
                    if(list.get(position).intentionNum == null || list.get(position).intentionNum.length() == 0){
                        holder.tvPurposePay.setVisibility(View.VISIBLE);
                    }

                }
            }

            if(list.get(position).onlineStatus.equals("2")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                // An unsigned order offers the agreement button. A signed one offers the deposit
                // button only when it has neither a deposit number nor a full-payment number.
                if(list.get(position).isSigned == false){
                    holder.tvNetPact.setVisibility(View.VISIBLE);
                }
                if(list.get(position).isSigned){
                    if(list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0){
                        if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0){
                            holder.tvBargainMoney.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if(list.get(position).onlineStatus.equals("3")){
                    // With no deposit number, status 3 offers tracking, and also the deposit
                    // button when there is no full-payment number.
                    if(list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0){
                        holder.tvOrderTracking.setVisibility(View.VISIBLE);
                        if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0) {
                            holder.tvBargainMoney.setVisibility(View.VISIBLE);
                        }
                    }
                }

            // Runs when a deposit or full-payment number exists. If the deposit number is empty
            // but a full-payment number exists, the block above also runs, and both show tracking.
            if(list.get(position).onlineStatus.equals("3") && ((list.get(position).subscriptNum != null && list.get(position).subscriptNum.length() > 0) || (list.get(position).allPayNum != null && list.get(position).allPayNum.length() > 0))){
                    holder.tvOrderTracking.setVisibility(View.VISIBLE);
                    if (list.get(position).tailNum == null || list.get(position).tailNum.length() == 0) {
                        if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0){
                            // The balance button appears only when there is neither a tail-payment
                            // number nor a full-payment number.
                            holder.tvPayment.setVisibility(View.VISIBLE);
                        }
                    }
                    if (list.get(position).invoiceInformation != null) {
                        if (list.get(position).invoiceInformation != null) {
                            // When invoiceInformation is present, invoiceType and vatQualification
                            // with its state must be non-null, since equals is called on them
                            // directly.
                            if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                                holder.tvComplete.setVisibility(View.VISIBLE);
                            }
                        }
                    }

            }

            if(list.get(position).onlineStatus.equals("4")){
                // Status 4 with no tail number offers tracking, and pay-and-accept when there is
                // also no full-payment number.
                if(list.get(position).tailNum == null || list.get(position).tailNum.length() == 0){
                    holder.tvOrderTracking.setVisibility(View.VISIBLE);
                    if(list.get(position).tailNum == null || list.get(position).tailNum.length() == 0){
                        if(list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0){
                            holder.tvPaymentAndAccept.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // && binds tighter than ||, so this reads (status 4 and a tail number) or (status 4
            // and a full-payment number). Either payment lets the user confirm receipt instead of
            // paying.
            if(list.get(position).onlineStatus.equals("4") && list.get(position).tailNum != null && list.get(position).tailNum.length() > 0
                    || list.get(position).onlineStatus.equals("4") && list.get(position).allPayNum != null && list.get(position).allPayNum.length() > 0){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
                holder.tvEnsureProduct.setVisibility(View.VISIBLE);
            }

            // Statuses 5, 6 and 7 each offer tracking plus the invoice-dependent button, under the
            // same invoice rule used for statuses 3 and 4.
            if(list.get(position).onlineStatus.equals("5")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(list.get(position).onlineStatus.equals("6")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(list.get(position).onlineStatus.equals("7")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(list.get(position).onlineStatus.equals("8")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                // Only status 8 offers the confirm-check button, alongside tracking and the
                // invoice-dependent button.
                holder.tvCheck.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(list.get(position).onlineStatus.equals("9")){
                holder.tvOrderTracking.setVisibility(View.VISIBLE);
                // Finished orders offer tracking and delete; delete may be hidden again by the
                // evaluation check below.
                holder.tvDelete.setVisibility(View.VISIBLE);
                if (list.get(position).invoiceInformation != null) {
                    if (list.get(position).invoiceInformation != null) {
                        if (list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                            holder.tvComplete.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            if(list.get(position).onlineStatus.equals("10") || list.get(position).onlineStatus.equals("11")){
                // Cancelled and returned orders offer only delete.
                holder.tvOrderTracking.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
            }


            //已完成且未评价时显示评价按钮，隐藏删除按钮
            if (list.get(position).onlineStatus.equals("9") && list.get(position).isEvaluated.equals("0")) {
                holder.tvEvaluate.setVisibility(View.VISIBLE);
                // This must run after the status-9 block, so that an unevaluated finished order
                // swaps delete for evaluate. isEvaluated must be non-null for status-9 orders.
                holder.tvDelete.setVisibility(View.GONE);
            }


            //删除订单
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                // Listeners are set again on every bind, so each one captures the position and
                // holder of the current binding.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The button's current text is passed as the action key, so changing a
                        // button's label in the layout changes what the receiver gets.
                        listener.onClick(v, position, list.get(position), holder.tvDelete.getText().toString());
                    }
                }
            });
            //评价订单
            holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvEvaluate.getText().toString());
                    }
                }
            });

            //确认调试
            holder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvCheck.getText().toString());
                    }
                }
            });

            // Shares the same callback as the other buttons; the receiver tells it apart only by
            // its text.
            holder.tvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvComplete.getText().toString());
                    }
                }
            });


            //支付尾款并确认收货
            holder.tvPaymentAndAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvPaymentAndAccept.getText().toString());
                    }
                }
            });

            //支付尾款
            holder.tvPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvPayment.getText().toString());
                    }
                }
            });

            //支付订金
            holder.tvBargainMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvBargainMoney.getText().toString());
                    }
                }
            });

            //签署协议
            holder.tvNetPact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvNetPact.getText().toString());
                    }
                }
            });

            //支付意向金
            holder.tvPurposePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvPurposePay.getText().toString());
                    }
                }
            });

            //订单跟踪
            holder.tvOrderTracking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvOrderTracking.getText().toString());
                    }
                }
            });

            //确认收货
            holder.tvEnsureProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, position, list.get(position), holder.tvEnsureProduct.getText().toString());
                    }
                }
            });
        }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 监听接口，回调
     */
    public interface OnButListener {
        /**
         * view is the clicked button, userInfo is the order at the bound position, and str is the
         * button's displayed text.
         */
        void onClick(View view, int position, GetUserOrderData.ResultValue.UserInfo userInfo, String str);
    }

    /**
     * 监听接口，回调
     */
    public interface OnItemListener {
        /**
         * Fired by a click anywhere on a row; the position comes from the holder's layout position
         * at click time.
         */
        void onItemClick(View view, int position, GetUserOrderData.ResultValue.UserInfo userInfo);

    }

    /**
     * Inner (non-static) class, so its row-click handler can read the adapter's list and
     * itemListener.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvOrderNumber;
        private TextView tvState;
        /**
         * The status label's colors as defined in the layout, used to undo the grey set for
         * terminal statuses.
         */
        private ColorStateList stateColors;
        private TextView tvUesrName;
        private TextView tvUesrPhone;
        private TextView tvUesrAddrs;
        private TextView tvUserTime;

        private  TextView tvDelete;
        private  TextView tvEvaluate;
        private  TextView tvCheck;
        private  TextView tvComplete;


        private  TextView tvPaymentAndAccept;
        private  TextView tvPayment;
        private  TextView tvBargainMoney;
        private  TextView tvNetPact;
        private  TextView tvPurposePay;

        private  TextView tvOrderTracking;
        private  TextView tvEnsureProduct;


        private LinearLayout llMoney;
        private TextView tvMoney;
        private TextView tvMoneyName;


        public ViewHoder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            // Read here, before any bind has changed the color, so it holds the layout's original
            // value.
            stateColors = tvState.getTextColors();
            tvUesrName = (TextView) itemView.findViewById(R.id.tvUesrName);
            tvUesrPhone = (TextView) itemView.findViewById(R.id.tvUesrPhone);
            tvUesrAddrs = (TextView) itemView.findViewById(R.id.tvUesrAddrs);
            tvUserTime = (TextView) itemView.findViewById(R.id.tvUserTime);

            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            tvEvaluate = (TextView) itemView.findViewById(R.id.tvEvaluate);
            tvCheck = (TextView) itemView.findViewById(R.id.tvCheck);
            tvComplete = (TextView) itemView.findViewById(R.id.tvComplete);

            tvPaymentAndAccept = (TextView) itemView.findViewById(R.id.tvPaymentAndAccept);
            tvPayment = (TextView) itemView.findViewById(R.id.tvPayment);
            tvBargainMoney = (TextView) itemView.findViewById(R.id.tvBargainMoney);
            tvNetPact = (TextView) itemView.findViewById(R.id.tvNetPact);
            tvPurposePay = (TextView) itemView.findViewById(R.id.tvPurposePay);

            tvOrderTracking = (TextView) itemView.findViewById(R.id.tvOrderTracking);
            tvEnsureProduct = (TextView) itemView.findViewById(R.id.tvEnsureProduct);

            llMoney = (LinearLayout) itemView.findViewById(R.id.llMoney);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvMoneyName = (TextView) itemView.findViewById(R.id.tvMoneyName);

            // Set once per holder, not per bind; getLayoutPosition is read at click time, so the
            // clicked row maps to its current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });

        }
    }

}
