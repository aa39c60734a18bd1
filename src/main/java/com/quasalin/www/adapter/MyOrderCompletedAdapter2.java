/*
 * Shows a RecyclerView of orders from OrderList2 with the same row content as the pending-payment
 * list: order number, status label, piece count, total and a nested product list. Instead of
 * cancel and pay buttons, each row has delete and track buttons. Delete passes the orderId to
 * TvShanChuInterface; track passes the orderId, installationType and order to TvGenZongInterface.
 * Both values are captured when the row is bound. Row and product taps go to an optional
 * OnItemListener set through setOnItemListener.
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
import com.quasalin.www.domain.OrderList2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;

import java.util.List;

/**
 * 待发货
 */
public class MyOrderCompletedAdapter2 extends RecyclerView.Adapter<MyOrderCompletedAdapter2.ViewHoder> {

    List<OrderList2.ResultValue> listOrder;
    private Context context;

    //追踪
    TvGenZongInterface tvGenZongInterface;

    public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface) {
        this.tvGenZongInterface = tvGenZongInterface;
    }

    //删除
    TvShanChuInterface tvShanChuInterface;

    public void tvShanChuOnClick(TvShanChuInterface tvShanChuInterface) {
        this.tvShanChuInterface = tvShanChuInterface;
    }

    /**
     * Keeps the caller's list by reference; positions from binding and taps index straight into
     * it.
     */
    public MyOrderCompletedAdapter2(List<OrderList2.ResultValue> listOrder, Context context) {
        this.listOrder = listOrder;
        this.context = context;
    }

    private OnItemListener listener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.listener = onItemListener;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the holder's view itself.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_before_sendout, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // Non-recyclable holders are not rebound to other orders, so the grey colour applied to
        // closed states stays on this row only.
        holder.setIsRecyclable(false);
        // orderId and installationType are captured as finals at bind time, so the delete and
        // track buttons report these values even if listOrder changes afterwards.
        final int orderId = listOrder.get(position).orderId;

        final int installationType = listOrder.get(position).installationType;

        String orderNumStr = listOrder.get(position).orderNum;
        holder.tvOrderNumber.setText("订单号：" + orderNumStr);

        String onlineStatusStr = listOrder.get(position).onlineStatus;
        // Codes 1 to 7 are in-progress stages, while 8 to 10 (completed, cancelled, returned) also
        // grey the label. Unknown codes keep the layout's text, and a null code throws
        // NullPointerException from equals.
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

        // Sums quantities across all product lines: quantities 1 and 4 show 共5件.
        int itemCount = 0;
        for (int i = 0; i < listOrder.get(position).orderReferenceProducts.size(); i++) {
            itemCount+=listOrder.get(position).orderReferenceProducts.get(i).quantity;
        }
        holder.tvNumber.setText("共" + itemCount + "件");

        // totalMoney is displayed exactly as received, with no number formatting.
        String totalMoneyStr = listOrder.get(position).totalMoney;
        holder.tvTotalAmount.setText("合计：" + totalMoneyStr);

        //删除按钮
        holder.tvShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShanChuInterface.tvShanChu(v, orderId);
            }
        });

        //追踪
        holder.tvZhuiZong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvGenZongInterface != null) {
                    // The order object is read from listOrder when the tap happens, unlike the
                    // captured id and installationType.
                    tvGenZongInterface.tvGenZong(v, orderId, installationType, listOrder.get(position));
                }
            }
        });

        // Each bind creates a new product adapter for this order, and the nested list shows every
        // product in it.
        List<OrderList2.ResultValue.OrderReferenceProducts> orderReferenceProductsList = listOrder.get(position).orderReferenceProducts;
        holder.adapter= new MyOrderItemAdapter(orderReferenceProductsList,context);
        holder.mlv.setAdapter(holder.adapter);

        //listview点击事件接口回调
        holder.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (listener!= null) {
                    // Passes the outer row position rather than the product index position1, so
                    // any product tap reports the same row and order as tapping the row itself.
                    listener.onClick(view, position,listOrder.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per order in listOrder.
        return listOrder.size();
    }

    /**
     * Caches the row's views once per inflated row for reuse in onBindViewHolder.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView tvShanChu;
        private TextView tvZhuiZong;
        private TextView tvOrderNumber;

        private TextView tvState;
        private TextView tvNumber;
        private TextView tvTotalAmount;

        private MyListView mlv;

        private MyOrderItemAdapter adapter;

        public ViewHoder(View itemView) {
            super(itemView);
            tvShanChu = (TextView)itemView. findViewById(R.id.tvShanChu);
            tvZhuiZong = (TextView)itemView.findViewById(R.id.tvZhuiZong);
            tvOrderNumber = (TextView)itemView.findViewById(R.id.tvOrderNumber);

            tvState = (TextView)itemView. findViewById(R.id.tvState);
            tvNumber = (TextView)itemView.findViewById(R.id.tvNumber);
            tvTotalAmount = (TextView)itemView.findViewById(R.id.tvTotalAmount);

            mlv = (MyListView)itemView.findViewById(R.id.mlv);

            //Item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (listener!= null) {
                            // getLayoutPosition is evaluated at tap time and used both as the
                            // reported position and as the index into listOrder.
                            listener.onClick(v,getLayoutPosition(),listOrder.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemListener {
        void onClick(View view, int position, OrderList2.ResultValue mResultValue);
    }

    /**
     * Lists one order's products. Its constructor initializes Fresco with the context before any
     * SimpleDraweeView row is inflated.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {
        List<OrderList2.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
        private Context context;

        public MyOrderItemAdapter(List<OrderList2.ResultValue.OrderReferenceProducts> orderReferenceProductsList, Context context) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row and creates a new holder on every call; convertView is not used.
            viewHoder hoder = new viewHoder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_before_sendout_item, null);
            hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
            hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
            hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
            hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);
            hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);

            hoder.tvPackageFeeType = (TextView) view.findViewById(R.id.tvPackageFeeType);
            hoder.tvPackageFee = (TextView) view.findViewById(R.id.tvPackageFee);

            hoder.rlANzhuang= (RelativeLayout) view.findViewById(R.id.rlANzhuang);

            // The image address is HttpUrl.port joined to the product's mainImageUrl path.
            MyFresco.myDownload4(hoder.imgItem, HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl);

            String originalPriceStr=orderReferenceProductsList.get(position).originalPrice;

            double discountPriceDou=orderReferenceProductsList.get(position).discountPrice;

            // A positive discount wins, so 12.5 prints "12.5". Exactly 0 shows originalPrice as
            // given. A negative value leaves the layout's text.
            if (discountPriceDou>0){
                hoder.tvPrice.setText(""+discountPriceDou);
            }else if (discountPriceDou==0){
                hoder.tvPrice.setText(""+originalPriceStr);
            }
            hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
            hoder.tvNumber.setText("x" + orderReferenceProductsList.get(position).quantity);

            List<OrderList2.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
            // Joins only sale attributes, each padded with spaces, so values A and B give " A  B
            // ". A null or empty list leaves tvPower unchanged.
            if (ProdItemAttrs1!=null&&ProdItemAttrs1.size()>0){
               String str="";
                for (OrderList2.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs p:ProdItemAttrs1 ) {
                    if(p.prodAttr.isSale){
                        str +=" "+ p.attrValue+" ";
                    }
                }
               hoder.tvPower.setText(str);
            }

            // The fee type and price are set before the null-type check, so a service with no type
            // fills the text but still hides the installation row. A missing service hides the row
            // in the else branch.
            if (orderReferenceProductsList.get(position).installationServices!=null){
                String type=orderReferenceProductsList.get(position).installationServices.type;
                hoder.tvPackageFeeType.setText(type);
                Double price=orderReferenceProductsList.get(position).installationServices.price;
                // Prefixes ￥ to the price as formatted by MyCommonUtils.formatDouble.
                hoder.tvPackageFee.setText("￥"+ MyCommonUtils.formatDouble(price));
                if (type==null){
                    hoder.rlANzhuang.setVisibility(View.GONE);
                }
            }else {
                hoder.rlANzhuang.setVisibility(View.GONE);
            }


            return view;
        }


        /**
         * Holds one row's looked-up views during a single getView call.
         */
        static class viewHoder {
            SimpleDraweeView imgItem;
            TextView tvTitle;
            TextView tvPower;
            TextView tvPiShu;
            TextView tvPraise;
            TextView tvPrice;
            TextView tvNumber;
            TextView tvPackageFeeType;
            TextView tvPackageFee;

            RelativeLayout rlANzhuang;
        }
    }

    /**
     * Callback for the delete button; it receives the tapped view and the orderId captured at bind
     * time.
     */
    public interface TvShanChuInterface {
        void tvShanChu(View view, int id);
    }

    /**
     * Callback for the track button; it receives the orderId and installationType captured at bind
     * time plus the order read at tap time.
     */
    public interface TvGenZongInterface {
        void tvGenZong(View view, int id, int installationType, OrderList2.ResultValue mResultValue);
    }

}
