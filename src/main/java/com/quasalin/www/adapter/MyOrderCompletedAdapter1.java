/*
 * Binds a RecyclerView of orders. Each row shows the order number, a status label mapped from
 * onlineStatus, the summed product quantity and the total, plus a nested MyListView of the order's
 * products filled by MyOrderItemAdapter. The adapter handles no clicks itself: row taps, product
 * taps and the cancel and pay buttons forward the bound OrderList1.ResultValue, or its orderId, to
 * callbacks the host registers through tvCancelOrderClick, tvPayForClick and setOnItemListener.
 * The constructor's list is kept by reference and read on every bind and tap, so a host that
 * changes it must notify the adapter.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.OrderList1;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 待付款适配器
 */
public class MyOrderCompletedAdapter1 extends RecyclerView.Adapter<MyOrderCompletedAdapter1.ViewHoder> {

    private View myitemView = null;
    List<OrderList1.ResultValue> listOrder;
    private Context context;

    /**
     * Receives cancel taps. The click handler in onBindViewHolder calls it directly, so
     * tvCancelOrderClick has to be called before rows can be tapped.
     */
    public TvCancelOrder tvCancelOrder;

    public void tvCancelOrderClick(TvCancelOrder tvCancelOrder) {
        this.tvCancelOrder = tvCancelOrder;
    }

    /**
     * Receives pay taps. Like tvCancelOrder, it is called without a null check, so tvPayForClick
     * must run first.
     */
    public TvPayFor tvPayFor;

    public void tvPayForClick(TvPayFor tvPayFor) {
        this.tvPayFor = tvPayFor;
    }

    /**
     * Stores the given list itself, not a copy; getItemCount and each bind index straight into it.
     */
    public MyOrderCompletedAdapter1(List<OrderList1.ResultValue> listOrder, Context context) {
        this.listOrder = listOrder;
        this.context = context;
    }

    /**
     * Optional listener. Both the whole-row click and a product click in the nested list check it
     * for null before passing the order at that row.
     */
    public OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the holder's view itself;
        // parent only supplies layout params.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_before_payfor, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // Marks the holder non-recyclable so RecyclerView will not rebind it to another order.
        // Because of this, the grey colour set below for closed states is not carried over to
        // other rows.
        holder.setIsRecyclable(false);
        String orderNumStr = listOrder.get(position).orderNum;
        holder.tvOrderNumber.setText("订单号：" + orderNumStr);

        String onlineStatusStr = listOrder.get(position).onlineStatus;
        // Codes 1 to 7 are in-progress stages (awaiting payment, shipment, receipt and
        // installation, installing, awaiting debugging, debugging passed). Codes 8 to 10 are
        // closed states (completed, cancelled, returned) and are also greyed. Any other code
        // leaves the layout's default text, and a null onlineStatus throws NullPointerException
        // from equals.
        if (onlineStatusStr.equals("1")) {
            holder.tvState.setText("待付款");
        } else if (onlineStatusStr.equals("2")) {
            holder.tvState.setText("待发货");
        } else if (onlineStatusStr.equals("3")) {
            holder.tvState.setText("待收货");
        } else if (onlineStatusStr.equals("4")) {
            holder.tvState.setText("待安装");
        } else if (onlineStatusStr.equals("5")) {
            holder.tvState.setText("安装中");
        } else if (onlineStatusStr.equals("6")) {
            holder.tvState.setText("待调试");
        } else if (onlineStatusStr.equals("7")) {
            holder.tvState.setText("调试通过");
        } else if (onlineStatusStr.equals("8")) {
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("9")) {
            holder.tvState.setText("已取消");
            holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("10")) {
            holder.tvState.setText("已退货");
            holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        }

        // Counts pieces, not product lines: two lines with quantities 2 and 3 show 共5件.
        int itemCount = 0;
        for (int i = 0; i < listOrder.get(position).orderReferenceProducts.size(); i++) {
            itemCount += listOrder.get(position).orderReferenceProducts.get(i).quantity;
        }
        holder.tvNumber.setText("共" + itemCount + "件");

        // totalMoney is displayed exactly as the server string, with no number formatting.
        String totalMoneyStr = listOrder.get(position).totalMoney;
        holder.tvTotalAmount.setText("合计：" + totalMoneyStr);

        //取消订单按钮
        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // orderId is read from listOrder when the tap happens, so it reflects the list's
                // contents at that moment rather than at bind time.
                final int orderId = listOrder.get(position).orderId;
                tvCancelOrder.tvCancel(v, orderId);
            }
        });

        //支付按钮
        holder.tvPayFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole order object to the pay callback so it has everything needed to
                // start payment.
                tvPayFor.tvPayFor(v, listOrder.get(position));
            }
        });

        // Each bind builds a new MyOrderItemAdapter over this order's product list. The nested
        // MyListView then shows every product of the order.
        List<OrderList1.ResultValue.OrderReferenceProducts> orderReferenceProductsList = listOrder.get(position).orderReferenceProducts;
        holder.adapter = new MyOrderItemAdapter(orderReferenceProductsList, context);
        holder.mlv.setAdapter(holder.adapter);

        //listview item的点击事件
        holder.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1 is the product's index inside the nested list, while the order comes
                // from the outer position. An analytics event with id "84" is logged only when a
                // listener is registered.
                if (onItemListener != null) {
                    MobclickAgent.onEvent(context, "84");
                    onItemListener.onClick(view, position1, listOrder.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listOrder.size();
    }

    /**
     * Caches the row's views, looked up once per inflated row, so onBindViewHolder can fill them
     * without searching again.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvCancelOrder;
        private TextView tvPayFor;
        private TextView tvOrderNumber;

        private TextView tvState;
        private TextView tvNumber;
        private TextView tvTotalAmount;

        private MyListView mlv;

        private MyOrderItemAdapter adapter;

        public ViewHoder(View itemView) {
            super(itemView);
            myitemView = itemView;

            tvCancelOrder = (TextView) itemView.findViewById(R.id.tvCancelOrder);
            tvPayFor = (TextView) itemView.findViewById(R.id.tvPayFor);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);

            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTotalAmount = (TextView) itemView.findViewById(R.id.tvTotalAmount);

            mlv = (MyListView) itemView.findViewById(R.id.mlv);

            // Uses getLayoutPosition at tap time instead of a captured position, then reads the
            // order at that index from listOrder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), listOrder.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemListener {
        void onClick(View view, int position,OrderList1.ResultValue mResultValue);
    }

    /**
     * Lists one order's products in the nested list. Its constructor initializes Fresco with the
     * context, which has to happen before the SimpleDraweeView rows below are inflated.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {
        List<OrderList1.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
        private Context context;

        public MyOrderItemAdapter(List<OrderList1.ResultValue.OrderReferenceProducts> orderReferenceProductsList, Context context) {
            this.orderReferenceProductsList = orderReferenceProductsList;
            this.context = context;
            Fresco.initialize(context);
        }

        @Override
        public int getCount() {
            return orderReferenceProductsList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderReferenceProductsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; products have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row and creates a new holder on every call; convertView is never
            // consulted.
            viewHoder hoder = new viewHoder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_before_payfor_item, null);
            hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
            hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
            hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
            hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);
            hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            hoder.rlANzhuang= (RelativeLayout) view.findViewById(R.id.rlANzhuang);

            hoder.tvPackageFeeType= (TextView) view.findViewById(R.id.tvPackageFeeType);
            hoder.tvPackageFee= (TextView) view.findViewById(R.id.tvPackageFee);

            // The image address is HttpUrl.port followed by the product's mainImageUrl path,
            // loaded through MyFresco.
            MyFresco.myDownload4(hoder.imgItem, HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl);

            String originalPriceStr = orderReferenceProductsList.get(position).originalPrice;

            double discountPriceDou = orderReferenceProductsList.get(position).discountPrice;

            // A positive discountPrice is shown as the double's string, so 99.0 prints "99.0".
            // Exactly 0 shows the originalPrice string unchanged. A negative value matches neither
            // branch and leaves the layout's text.
            if (discountPriceDou > 0) {
                hoder.tvPrice.setText("" + discountPriceDou);
            } else if (discountPriceDou == 0) {
                hoder.tvPrice.setText("" + originalPriceStr);
            }
            hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
            hoder.tvNumber.setText("x" + orderReferenceProductsList.get(position).quantity);

            List<OrderList1.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> prodItemAttrs = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
            // Joins only attributes whose prodAttr.isSale is true, padding each value with a space
            // on both sides, so values A and B give " A  B ". A list with no sale attributes sets
            // an empty string, while a null or empty list leaves tvPower untouched.
            if (prodItemAttrs != null && prodItemAttrs.size() > 0) {
                String str = "";
                for (OrderList1.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs p : prodItemAttrs) {
                    if (p.prodAttr.isSale) {
                        str += " " + p.attrValue + " ";
                    }
                }
                hoder.tvPower.setText(str);
            }

           // When installationServices is null this block does not run, and the else branch
           // hides rlANzhuang.
           if (orderReferenceProductsList.get(position).installationServices!=null){
               String type=orderReferenceProductsList.get(position).installationServices.type;
               hoder.tvPackageFeeType.setText(type);
               // When the service exists but its type is null, the fee text is still set below,
               // but the whole installation row is hidden.
               if (type==null){
                   hoder.rlANzhuang.setVisibility(View.GONE);
               }
               Double price=orderReferenceProductsList.get(position).installationServices.price;
               // Prefixes the yuan sign ￥ to the price as formatted by MyCommonUtils.formatDouble.
               hoder.tvPackageFee.setText("￥"+ MyCommonUtils.formatDouble(price));
           } else {
               hoder.rlANzhuang.setVisibility(View.GONE);
           }

            return view;
        }

        /**
         * Holds one row's looked-up views for the duration of a single getView call only.
         */
        static class viewHoder {
            SimpleDraweeView imgItem;
            TextView tvTitle;
            TextView tvPower;
            TextView tvPiShu;
            TextView tvPraise;
            TextView tvPrice;
            TextView tvNumber;

            private TextView tvPackageFeeType;
            private TextView tvPackageFee;

            RelativeLayout rlANzhuang;
        }
    }

    /**
     * Callback for the cancel button; it receives the tapped view and the order's orderId.
     */
    public interface TvCancelOrder {
        void tvCancel(View view, int id);
    }

    /**
     * Callback for the pay button; it receives the tapped view and the full order.
     */
    public interface TvPayFor {
        void tvPayFor(View view, OrderList1.ResultValue mresultValue);
    }
}
