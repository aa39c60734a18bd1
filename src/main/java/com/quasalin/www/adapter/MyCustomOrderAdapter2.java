/*
 * Binds a list of order records to RecyclerView rows. Each row shows the order number, receiver,
 * phone, joined address and creation time, plus a status label, an optional money line and a set
 * of action buttons. onBindViewHolder picks the money line and buttons from the record's
 * onlineStatus string ("1" to "11"), which payment numbers are non-empty (intentionNum,
 * subscriptNum, tailNum, allPayNum), the signed flag and the invoice data. Button taps go to the
 * OnButListener with the row's record and the button's text, and taps on the row itself go to the
 * OnItemListener. Both listeners are optional and can be set at any time after construction.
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
import com.quasalin.www.domain.GetUserOrderData2;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.List;

public class MyCustomOrderAdapter2 extends RecyclerView.Adapter<MyCustomOrderAdapter2.ViewHoder> {
    /**
     * Holds the caller's list itself rather than a copy, and both binding and clicks read it by
     * index, so it must stay in step with what the RecyclerView has been told about.
     */
    private List<GetUserOrderData2.ResultValue.UserInfo> list;
    /**
     * Receives taps on a whole row; while null, row taps are ignored.
     */
    private OnItemListener itemListener;
    /**
     * Receives taps on the action buttons; while null, button taps are ignored.
     */
    private OnButListener listener;

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setButListener(OnButListener listener) {
        this.listener = listener;
    }

    public MyCustomOrderAdapter2(List<GetUserOrderData2.ResultValue.UserInfo> list, Context context) {
        this.list = list;
    }

    @Override
    public MyCustomOrderAdapter2.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's root layout parameters be resolved against it.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_order_layout, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final MyCustomOrderAdapter2.ViewHoder holder, final int position) {
        holder.tvOrderNumber.setText("订单号:" + list.get(position).orderNum);
        holder.tvUesrName.setText(list.get(position).receiver);
        holder.tvUesrPhone.setText(list.get(position).mobile);
        // The four address parts are joined with no separator, and by string concatenation a null
        // part appears as the text "null".
        holder.tvUesrAddrs.setText(list.get(position).address + list.get(position).addresscity + list.get(position).addressArea + list.get(position).addressdetail);
        holder.tvUserTime.setText("下单时间:" + list.get(position).createTime);

        // Hidden first because rows are recycled; only a matching case below shows it again, so
        // statuses other than "1" to "4" leave it hidden.
        holder.llMoney.setVisibility(View.GONE);
        //意向金:1.量房设计中
        if (list.get(position).onlineStatus.equals("1") && (list.get(position).intentionNum == null || list.get(position).intentionNum.length() == 0)) {
            // Only while no intentionNum is recorded; the stored intention amount is shown as text
            // without parsing.
            holder.llMoney.setVisibility(View.VISIBLE);
            holder.tvMoneyName.setText("意向金");
            holder.tvMoney.setText("¥" + list.get(position).intentionMoney);
        }
        //订金:2.订单确认
        if (list.get(position).onlineStatus.equals("2") && (list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0) && list.get(position).isSigned) {
            // The deposit line also needs isSigned, so an unsigned order in status "2" keeps the
            // money line hidden.
            holder.llMoney.setVisibility(View.VISIBLE);
            holder.tvMoneyName.setText("订金");
            holder.tvMoney.setText("¥" + list.get(position).subscriptMoney);
        }
        //剩余应付:3.待发货
        if (list.get(position).onlineStatus.equals("3") && (list.get(position).tailNum == null || list.get(position).tailNum.length() == 0) && (list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
            holder.llMoney.setVisibility(View.VISIBLE);
            holder.tvMoneyName.setText("剩余应付");
            double totalMoneyDouble= Double.valueOf(list.get(position).totalMoney);
           double intentionMoneyDouble= Double.valueOf(list.get(position).intentionMoney);
           double subscriptMoneyDouble= Double.valueOf(list.get(position).subscriptMoney);
            // Requires totalMoney, intentionMoney and subscriptMoney to be numeric strings, since
            // Double.valueOf throws on null or unparseable text. Example: total "1000", intention
            // "100", deposit "300" give 1000 - 100 - 300 = 600 before formatDouble.
            double balancePayment=totalMoneyDouble-intentionMoneyDouble-subscriptMoneyDouble;
            String balancePaymentStr= MyCommonUtils.formatDouble(balancePayment);
            holder.tvMoney.setText("￥" + balancePaymentStr);
        }
        // 尾款:4.待收货
        if (list.get(position).onlineStatus.equals("4") && (list.get(position).tailNum == null || list.get(position).tailNum.length() == 0) && (list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
            // Status "4" repeats the status "3" label and balance calculation under the same
            // tailNum and allPayNum conditions.
            holder.llMoney.setVisibility(View.VISIBLE);
            holder.tvMoneyName.setText("剩余应付");
            double totalMoneyDouble= Double.valueOf(list.get(position).totalMoney);
            double intentionMoneyDouble= Double.valueOf(list.get(position).intentionMoney);
            double subscriptMoneyDouble= Double.valueOf(list.get(position).subscriptMoney);
            double balancePayment=totalMoneyDouble-intentionMoneyDouble-subscriptMoneyDouble;
            String balancePaymentStr= MyCommonUtils.formatDouble(balancePayment);
            holder.tvMoney.setText("￥" + balancePaymentStr);
        }
        // Every action button is hidden before the status checks so a recycled row never keeps
        // buttons from its previous order. The blocks below mostly turn buttons back on; the
        // status "10"/"11" block and the evaluation check also hide some.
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

        // Restores the label colors captured in the ViewHolder, because statuses "9" to "11"
        // switch the label to gray and a recycled row would otherwise keep that gray.
        holder.tvState.setTextColor(holder.tvStateDefaultColors);
        // onlineStatus must not be null: every status check here and below calls equals on it.
        if (list.get(position).onlineStatus.equals("1")) {
            holder.tvState.setText("量房设计中");
        } else if (list.get(position).onlineStatus.equals("2")) {
            holder.tvState.setText("订单确认");
        } else if (list.get(position).onlineStatus.equals("3")) {
            holder.tvState.setText("待发货");
        } else if (list.get(position).onlineStatus.equals("4")) {
            holder.tvState.setText("待收货");
        } else if (list.get(position).onlineStatus.equals("5")) {
            holder.tvState.setText("待安装");
        } else if (list.get(position).onlineStatus.equals("6")) {
            holder.tvState.setText("安装中");
        } else if (list.get(position).onlineStatus.equals("7")) {
            holder.tvState.setText("待调试");
        } else if (list.get(position).onlineStatus.equals("8")) {
            holder.tvState.setText("调试通过");
        } else if (list.get(position).onlineStatus.equals("9")) {
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(Color.parseColor("#999999"));
        } else if (list.get(position).onlineStatus.equals("10")) {
            holder.tvState.setText("已取消");
            holder.tvState.setTextColor(Color.parseColor("#999999"));
        } else if (list.get(position).onlineStatus.equals("11")) {
            holder.tvState.setText("已退货");
            holder.tvState.setTextColor(Color.parseColor("#999999"));
        }

        //1.量房设计中,按钮:订单追踪,意向金支付
        if (list.get(position).onlineStatus.equals("1")) {
            // Order tracking is shown for every status "1" order.
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            // Short-circuit decides what is parsed. If intentionNum is null, intentionMoney is
            // parsed and must be above zero. If it is empty, the left side is already true and the
            // button shows whatever the amount. If it is non-empty, the button stays hidden.
            if ((list.get(position).intentionNum != null || Double.valueOf(list.get(position).intentionMoney) > 0) && (list.get(position).intentionNum == null || list.get(position).intentionNum.length() == 0)) {
                //意向金支付
                holder.tvPurposePay.setVisibility(View.VISIBLE);
            }
        }
        // 2.订单确认:合同签署、定金支付
        if (list.get(position).onlineStatus.equals("2")) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            //合同
            if (!list.get(position).isSigned) {
                // The contract button stays until isSigned is true, after which the deposit button
                // below can appear instead.
                holder.tvNetPact.setVisibility(View.VISIBLE);
            }
            //定金支付(已签合同且未支付)
            if (list.get(position).isSigned && (list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0) && (list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
                // Deposit payment needs a signature and neither a deposit nor a full payment
                // recorded.
                holder.tvBargainMoney.setVisibility(View.VISIBLE);
            }
        }
        //3.待发货且未付订金
        if (list.get(position).onlineStatus.equals("3") && (list.get(position).subscriptNum == null || list.get(position).subscriptNum.length() == 0)) {
            // This block and the next are not exclusive. With subscriptNum empty but allPayNum
            // set, both run, and since each payment button needs allPayNum empty, only tracking
            // and possibly Complete end up visible.
            holder.tvOrderTracking.setVisibility(View.VISIBLE);

            // With no deposit and no full payment recorded, the deposit button is offered in
            // status "3" as well.
            if ((list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
                holder.tvBargainMoney.setVisibility(View.VISIBLE);
            }
        }

        //3.待发货
        if (list.get(position).onlineStatus.equals("3") && ((list.get(position).subscriptNum != null && list.get(position).subscriptNum.length() > 0) || (list.get(position).allPayNum != null && list.get(position).allPayNum.length() > 0))) {
            // This block runs for status 3 with a non-empty subscriptNum or a non-empty allPayNum.
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            //尾款支付<尾款及全款均未支付>
            if ((list.get(position).tailNum == null || list.get(position).tailNum.length() == 0) && (list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
                // Balance payment is offered under the same tailNum/allPayNum condition that shows
                // the remaining-payable money line above.
                holder.tvPayment.setVisibility(View.VISIBLE);
            }

            // Complete appears when invoiceType is "3" and the VAT qualification state is "4".
            // invoiceInformation may be null, but when present its invoiceType, vatQualification
            // and state must be non-null, since equals is called on them.
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }
        //4.待收货:订单追踪,付款并收货
        if (list.get(position).onlineStatus.equals("4") && (list.get(position).tailNum == null || list.get(position).tailNum.length() == 0)) {
            // Status "4" splits on tailNum. Here it is empty, and pay-and-receive is offered only
            // if allPayNum is empty too.
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            if ((list.get(position).tailNum == null || list.get(position).tailNum.length() == 0) && (list.get(position).allPayNum == null || list.get(position).allPayNum.length() == 0)) {
                holder.tvPaymentAndAccept.setVisibility(View.VISIBLE);
            }
        }
        // Runs when tailNum or allPayNum is set. With tailNum empty and allPayNum set, the
        // previous block also ran: tracking shows, receipt confirmation shows here, and
        // pay-and-receive stays hidden.
        if ((list.get(position).onlineStatus.equals("4") && list.get(position).tailNum != null && list.get(position).tailNum.length() > 0) || (list.get(position).onlineStatus.equals("4") && list.get(position).allPayNum != null && list.get(position).allPayNum.length() > 0)) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
            //确认收货
            holder.tvEnsureProduct.setVisibility(View.VISIBLE);
        }
        //5.待安装:订单追踪,完成
        if (list.get(position).onlineStatus.equals("5")) {
            // Statuses "5", "6" and "7" each show tracking plus the same invoice-based Complete
            // test used for status "3".
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }

        //6.安装中
        if (list.get(position).onlineStatus.equals("6")) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }

        //7.待调试
        if (list.get(position).onlineStatus.equals("7")) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }
        //8.调试通过
        if (list.get(position).onlineStatus.equals("8")) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            // Status "8" is the only status that shows the check button.
            holder.tvCheck.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals("3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }
        //9.已完成按钮:订单追踪,删除订单,完成
        if (list.get(position).onlineStatus.equals("9")) {
            holder.tvOrderTracking.setVisibility(View.VISIBLE);
            // Delete shown here is hidden again by the evaluation check further down when the
            // order is unevaluated.
            holder.tvDelete.setVisibility(View.VISIBLE);
            if (list.get(position).invoiceInformation != null && list.get(position).invoiceInformation != null && list.get(position).invoiceInformation.invoiceType.equals(
                    "3") && list.get(position).invoiceInformation.vatQualification.state.equals("4")) {
                holder.tvComplete.setVisibility(View.VISIBLE);
            }
        }
        //10.已取消:删除订单
        //11.已退货:删除订单
        if (list.get(position).onlineStatus.equals("10") || list.get(position).onlineStatus.equals("11")) {
            // Tracking is already hidden by the reset; cancelled and returned orders offer only
            // deletion.
            holder.tvOrderTracking.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        }

        // Must stay after the status "9" block: an unevaluated completed order swaps Delete for
        // Evaluate. Because of short-circuiting, isEvaluated is read, and must be non-null, only
        // for status "9".
        if (list.get(position).onlineStatus.equals("9") && list.get(position).isEvaluated.equals("0")) {
            holder.tvEvaluate.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);

        }
        // Listeners are recreated on every bind. Each captures the position from this bind, looks
        // up the record at click time, and passes the button's displayed text as butName, so a
        // receiver that tells buttons apart by name depends on the layout's labels.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setButListener has been called does nothing.
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvDelete.getText().toString());
            }
        });
        holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvEvaluate.getText().toString());
            }
        });
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvCheck.getText().toString());
            }
        });
        holder.tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvComplete.getText().toString());
            }
        });
        holder.tvPaymentAndAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvPaymentAndAccept.getText().toString());
            }
        });
        holder.tvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvPayment.getText().toString());
            }
        });
        holder.tvBargainMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvBargainMoney.getText().toString());
            }
        });
        holder.tvNetPact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvNetPact.getText().toString());
            }
        });
        holder.tvPurposePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvPurposePay.getText().toString());
            }
        });
        holder.tvOrderTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvOrderTracking.getText().toString());
            }
        });
        holder.tvEnsureProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v, position,list.get(position),holder.tvEnsureProduct.getText().toString());
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size directly, so the list passed to the constructor must be
        // non-null.
        return list.size();
    }

    /**
     * Looks up each view once per inflated row, so binding does not repeat findViewById calls.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber;
        private TextView tvState;
        private TextView tvUesrName;
        private TextView tvUesrPhone;
        private TextView tvUesrAddrs;
        private TextView tvUserTime;

        private TextView tvDelete;
        private TextView tvEvaluate;
        private TextView tvCheck;
        private TextView tvComplete;
        private TextView tvPaymentAndAccept;
        private TextView tvPayment;
        private TextView tvBargainMoney;

        private TextView tvNetPact;
        private TextView tvPurposePay;

        private TextView tvOrderTracking;
        private TextView tvEnsureProduct;
        private LinearLayout llMoney;
        private TextView tvMoney;
        private TextView tvMoneyName;
        /**
         * Text colors the status label had in the layout, used to undo the gray set for finished
         * orders.
         */
        private ColorStateList tvStateDefaultColors;
        public ViewHoder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvState = itemView.findViewById(R.id.tvState);
            // Captured right after the lookup, before any bind can change the label's color.
            tvStateDefaultColors = tvState.getTextColors();
            tvUesrName = itemView.findViewById(R.id.tvUesrName);
            tvUesrPhone = itemView.findViewById(R.id.tvUesrPhone);
            tvUesrAddrs = itemView.findViewById(R.id.tvUesrAddrs);
            tvUserTime = itemView.findViewById(R.id.tvUserTime);

            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvEvaluate = itemView.findViewById(R.id.tvEvaluate);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            tvComplete = itemView.findViewById(R.id.tvComplete);
            tvPaymentAndAccept = itemView.findViewById(R.id.tvPaymentAndAccept);
            tvPayment = itemView.findViewById(R.id.tvPayment);
            tvBargainMoney = itemView.findViewById(R.id.tvBargainMoney);

            tvNetPact = itemView.findViewById(R.id.tvNetPact);
            tvPurposePay = itemView.findViewById(R.id.tvPurposePay);

            tvOrderTracking = itemView.findViewById(R.id.tvOrderTracking);
            tvEnsureProduct = itemView.findViewById(R.id.tvEnsureProduct);
            llMoney=itemView.findViewById(R.id.llMoney);
            tvMoney=itemView.findViewById(R.id.tvMoney);
            tvMoneyName=itemView.findViewById(R.id.tvMoneyName);
            // Set once per holder. It resolves the position at tap time with getLayoutPosition,
            // unlike the button handlers, which keep the position from their bind.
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


    /**
     * Callback for taps anywhere on a row, given the tapped row's position and record.
     */
    public interface OnItemListener {
        void onItemClick(View v, int position, GetUserOrderData2.ResultValue.UserInfo custom);
    }

    /**
     * Callback for action-button taps; butName carries the tapped button's current text.
     */
    public interface OnButListener{
        void onClick(View v,int position,GetUserOrderData2.ResultValue.UserInfo custom,String butName);
    }

}
