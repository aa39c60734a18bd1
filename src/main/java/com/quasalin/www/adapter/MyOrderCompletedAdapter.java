/*
 * Renders each order as a card in a RecyclerView: it shows the order number, a status label chosen
 * from the onlineStatus code, the item count summed over the product lines, the total, and action
 * buttons picked by status. Each button click goes to a listener set through its own setter
 * method. The listener field is read at click time, so it can be set before or after binding, and
 * a null listener makes that click do nothing. Every bind also builds a new MyOrderItemAdapter
 * over the order's product list and puts it in the card's MyListView, which shows each product's
 * image, price, sale attributes and installation fee.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quasalin.www.R;
import com.quasalin.www.domain.OrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyOrderCompletedAdapter extends RecyclerView.Adapter<MyOrderCompletedAdapter.ViewHoder> {
    /**
     * The list is held by reference. Its size drives getItemCount, and the click handlers look up
     * listOrder.get(position) only when tapped. If the list changes without the RecyclerView being
     * notified, a click can reach a different order or go out of range.
     */
    List<OrderList.ResultValue> listOrder;
    private Context context;

    public MyOrderCompletedAdapter(List<OrderList.ResultValue> list, Context context) {
        this.listOrder = list;
        this.context = context;
    }

    /**
     * Called when a product row inside a card's nested list is tapped.
     */
    private OnItemNumberState onItemNumberState;
    //item点击
    public void setOnItemNumberState(OnItemNumberState onItemNumberState) {
        this.onItemNumberState=onItemNumberState;
    }
    //取消
    TvQuXiaoInterface tvQuXiaoInterface;
    /**
     * Each setter replaces one listener field, and nothing in the adapter clears them. Passing
     * null turns that button's clicks off, because every handler checks for null first.
     */
    public void tvQuXiaoOnClick(TvQuXiaoInterface tvQuXiaoInterface) {
        this.tvQuXiaoInterface=tvQuXiaoInterface;
    }
    //item点击
    ItemOncick itemOncick;
    public void setItemOncick(ItemOncick itemOncick) {
        this.itemOncick=itemOncick;
    }
    //付款
    TvFuKuanInterface tvFuKuanInterface;
    public void tvFuKuanOnClick(TvFuKuanInterface tvFuKuanInterface) {
        this.tvFuKuanInterface=tvFuKuanInterface;
    }
    //完善
    TvWanShanInterface tvWanShanInterface;
    public void tvWanShanOnClick(TvWanShanInterface tvWanShanInterface) {
        this.tvWanShanInterface=tvWanShanInterface;
    }
    //退款
    TvTuiKuanInterface tvTuiKuanInterface;
    public void tvTuiKuanOnClick(TvTuiKuanInterface tvTuiKuanInterface) {
        this.tvTuiKuanInterface=tvTuiKuanInterface;
    }
    //跟踪
    TvGenZongInterface tvGenZongInterface;
    public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface) {
        this.tvGenZongInterface=tvGenZongInterface;
    }
    //收货
    TvShouHuoInterface tvShouHuoInterface;
    public void tvShouHuoOnClick(TvShouHuoInterface tvShouHuoInterface) {
        this.tvShouHuoInterface=tvShouHuoInterface;
    }
    //验收
    TvYanShouInterface tvYanShouInterface;
    public void tvYanShouOnClick(TvYanShouInterface tvYanShouInterface) {
        this.tvYanShouInterface=tvYanShouInterface;
    }
    //删除
    TvShanChuInterface tvShanChuInterface;
    public void tvShanChuOnClick(TvShanChuInterface tvShanChuInterface) {
        this.tvShanChuInterface=tvShanChuInterface;
    }
    //评价
    TvPingJiaInterface tvPingJiaInterface;
    public void tvPingJiaOnClick(TvPingJiaInterface tvPingJiaInterface) {
        this.tvPingJiaInterface=tvPingJiaInterface;
    }


    @Override
    public int getItemCount() {
        // A null list throws here, so callers must pass a list, even an empty one.
        return listOrder.size();
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_order, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holer, final int position) {
        // Binding only sets views to VISIBLE and only turns tvState gray; it never resets them. A
        // reused holder would keep another order's buttons and color. Turning off recycling means
        // each bound holder starts from the inflated layout.
        holer.setIsRecyclable(false);
        // Read once at bind time and captured in the tracking handler. A later change to the
        // order's installationType is not seen by that click.
        final int installationType = listOrder.get(position).installationType;
        final String orderNumStr = listOrder.get(position).orderNum;
        holer.tvOrderNumber.setText("订单号："+orderNumStr);

        //1待付款2待发货3待收货4待安装5安装中6待调试7调试通过8已完成9已取消10已退货
        String onlineStatusStr = listOrder.get(position).onlineStatus;
        if (onlineStatusStr.equals("1")){
            holer.tvState.setText("待付款");
        }else if (onlineStatusStr.equals("2")){
            holer.tvState.setText("待发货");
        }else if (onlineStatusStr.equals("3")){
            holer.tvState.setText("待收货");
        }else if (onlineStatusStr.equals("4")){
            holer.tvState.setText("待安装");
        }else if (onlineStatusStr.equals("5")){
            holer.tvState.setText("安装中");
        }else if (onlineStatusStr.equals("6")){
            holer.tvState.setText("待调试");
        }else if (onlineStatusStr.equals("7")){
            holer.tvState.setText("调试通过");
        }else if (onlineStatusStr.equals("8")){
            holer.tvState.setText("已完成");
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        }else if (onlineStatusStr.equals("9")){
            holer.tvState.setText("已取消");
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        }else if (onlineStatusStr.equals("10")){
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
            holer.tvState.setText("已退货");

        }


        // Adds up quantity over all product lines. For example, lines with quantity 2 and 3 give
        // "共5件", and an empty product list gives "共0件". A null product list would throw here.
        int itemCount=0;
        for (int i = 0; i < listOrder.get(position).orderReferenceProducts.size(); i++) {
            itemCount += listOrder.get(position).orderReferenceProducts.get(i).quantity;
        }

        holer.tvNumber.setText("共"+itemCount+"件");
        final String totalMoneyStr = listOrder.get(position).totalMoney;
        holer.tvTotalAmount.setText("合计："+totalMoneyStr);

        // Status-to-button mapping: "1" shows cancel and pay; "2", "4", "5" and "6" show tracking;
        // "3" shows tracking and receive; "7" shows tracking and acceptance; "8" shows delete and
        // tracking; "9" and "10" show delete. Nothing here makes tvWanShan or tvTuiKuan visible,
        // though their clicks are wired below.
        if (onlineStatusStr.equals("1")){
            holer.tvQuXiao.setVisibility(View.VISIBLE);
            holer.tvFuKuan.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("2")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("3")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvShouHuo.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("4")||
                onlineStatusStr.equals("5")||
                onlineStatusStr.equals("6")){
            holer.tvGenZong.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("7")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvYanShou.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("8")) {
            holer.tvShanChu.setVisibility(View.VISIBLE);
            holer.tvGenZong.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("9")||onlineStatusStr.equals("10")) {
            holer.tvShanChu.setVisibility(View.VISIBLE);
        }

    // The rating button shows only for completed orders ("8") whose isEvaluated is "0".
    // isEvaluated is read only in this case, so a null there throws only for status "8".
    if (onlineStatusStr.equals("8")){
        if (listOrder.get(position).isEvaluated.equals("0")){
            holer.tvPingJia.setVisibility(View.VISIBLE);
        }
    }

        // Cancel passes just the orderId. Receive, acceptance and delete below also pass only the
        // orderId, while pay and rating pass the whole order object.
        holer.tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvQuXiaoInterface!=null){
                    tvQuXiaoInterface.tvQuXiao(v,listOrder.get(position).orderId);
                }
            }
        });
        holer.tvFuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvFuKuanInterface!=null){
                    tvFuKuanInterface.tvFuKuan(v,listOrder.get(position));
                }
            }
        });
        holer.tvWanShan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvWanShanInterface!=null){
                    tvWanShanInterface.tvWanShan(v);
                }
            }
        });
        holer.tvTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvTuiKuanInterface!=null){
                    tvTuiKuanInterface.tvTuiKuan(v);
                }
            }
        });
        // The tracking callback gets the orderId, the adapter position and the installationType
        // captured at bind time, so the listener can tell installed orders from others without
        // looking the order up again.
        holer.tvGenZong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvGenZongInterface!=null){
                    tvGenZongInterface.tvGenZong(v,listOrder.get(position).orderId,position,installationType);
                }
            }
        });
        holer.tvShouHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShouHuoInterface!=null){
                    tvShouHuoInterface.tvShouHuo(v,listOrder.get(position).orderId);
                }
            }
        });
        holer.tvYanShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvYanShouInterface!=null){
                    tvYanShouInterface.tvYanShou(v,listOrder.get(position).orderId);
                }
            }
        });
        holer.tvShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShanChuInterface!=null){
                    tvShanChuInterface.tvShanChu(v,listOrder.get(position).orderId);
                }
            }
        });
        holer.tvPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPingJiaInterface!=null){
                    tvPingJiaInterface.tvPingJia(v,listOrder.get(position));
                }
            }
        });

        // Tapping the card itself sends the full order to itemOncick.
        holer.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOncick!=null){
                    itemOncick.tvShouHuo(v,listOrder.get(position));
                }
            }
        });

        // A new item adapter is built on every bind and shares the order's own product list
        // without copying it. Because its constructor calls Fresco.initialize, that call runs once
        // for each bound card.
        List<OrderList.ResultValue.OrderReferenceProducts> newADdreses = listOrder.get(position).orderReferenceProducts;
        holer.adapter = new MyOrderItemAdapter(newADdreses,context);
        holer.mlv.setAdapter(holer.adapter);
        // A row tap reports the parent order, not the tapped product; the row index pos is
        // ignored.
        holer.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (onItemNumberState!=null){
                    onItemNumberState.onClick(view,listOrder.get(position));
                }
            }
        });



    }


    /*
     *  定义onItemNumberState的回调接口
     */
    public interface OnItemNumberState {
        void onClick(View view, OrderList.ResultValue listOrderone);
    }
    /*
     *  定义 评价 的回调接口
     */
    public interface TvPingJiaInterface {
        void tvPingJia(View view, OrderList.ResultValue listOrderone);
    }
    /*
     *  定义 删除 的回调接口
     */
    public interface TvShanChuInterface {
        void tvShanChu(View view, int orderID);
    }
    /*
     *  定义 验收 的回调接口
     */
    public interface TvYanShouInterface {
        void tvYanShou(View view, int orderID);
    }
    /*
     *  定义 收货 的回调接口
     */
    public interface TvShouHuoInterface {
        void tvShouHuo(View view, int orderID);
    }
    /*
     *  定义 跟踪 的回调接口
     */
    public interface TvGenZongInterface {
        /**
         * position is the adapter position at bind time and installationType is the order's value
         * at bind time.
         */
        void tvGenZong(View view, int orderID, int position,int installationType);
    }
    /*
     *  定义 退款 的回调接口
     */
    public interface TvTuiKuanInterface {
        void tvTuiKuan(View view);
    }
    /*
     *  定义 完善 的回调接口
     */
    public interface TvWanShanInterface {
        void tvWanShan(View view);
    }
    /*
     *  定义 付款 的回调接口
     */
    public interface TvFuKuanInterface {
        void tvFuKuan(View view, OrderList.ResultValue listOrderone);
    }
    /*
     *  定义 item 的回调接口
     */
    public interface ItemOncick {
        /**
         * Used by the card-tap listener on llitem; it gets the whole order.
         */
        void tvShouHuo(View view, OrderList.ResultValue listOrderone);
    }
    /*
     *  定义 取消订单 的回调接口
     */
    public interface TvQuXiaoInterface {
        void tvQuXiao(View view, int orderID);
    }



    /**
     * Looks up all child views once in the constructor. Since recycling is off, each holder is
     * bound to a single order.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        LinearLayout llitem;
        MyListView mlv;
        //订单号
        TextView tvOrderNumber;
        //订单状态
        TextView tvState;
        //数量
        TextView tvNumber;
        //合计
        TextView tvTotalAmount;
        //取消
        TextView tvQuXiao;
        //付款
        TextView tvFuKuan;
        //完善
        TextView tvWanShan;
        //退款
        TextView tvTuiKuan;

        //跟踪
        TextView tvGenZong;
        //收货
        TextView tvShouHuo;
        //验收
        TextView tvYanShou;
        //删除
        TextView tvShanChu;
        //评价
        TextView tvPingJia;

        /**
         * Replaced on every bind with an adapter over that order's products.
         */
        MyOrderItemAdapter adapter;

        public ViewHoder(View inflate) {
            super(inflate);
            llitem=(LinearLayout) inflate.findViewById(R.id.llitem);
            tvQuXiao=(TextView) inflate.findViewById(R.id.tvQuXiao);
            tvFuKuan=(TextView) inflate.findViewById(R.id.tvFuKuan);
            tvWanShan=(TextView) inflate.findViewById(R.id.tvWanShan);
            tvTuiKuan=(TextView) inflate.findViewById(R.id.tvTuiKuan);
            tvGenZong=(TextView) inflate.findViewById(R.id.tvGenZong);
            tvShouHuo=(TextView) inflate.findViewById(R.id.tvShouHuo);
            tvYanShou=(TextView) inflate.findViewById(R.id.tvYanShou);
            tvShanChu=(TextView) inflate.findViewById(R.id.tvShanChu);
            tvPingJia=(TextView) inflate.findViewById(R.id.tvPingJia);

            tvOrderNumber = (TextView) inflate.findViewById(R.id.tvOrderNumber);
            tvState = (TextView) inflate.findViewById(R.id.tvState);
            tvNumber = (TextView) inflate.findViewById(R.id.tvNumber);
            tvTotalAmount = (TextView) inflate.findViewById(R.id.tvTotalAmount);


            mlv = (MyListView) inflate.findViewById(R.id.mlv);


        }
    }


    /**
     * Static nested adapter for one order's product lines. It holds the product list by reference,
     * so getCount and getItem reflect changes to it.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {
        List<OrderList.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
        private Context context;

        public MyOrderItemAdapter(List<OrderList.ResultValue.OrderReferenceProducts> orderReferenceProductsList, Context context) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and the holder is never stored with setTag. Every call
            // inflates a new row and looks up its views again, so this holder only groups the
            // lookups for this call.
            viewHoder hoder = new viewHoder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_item, null);

            hoder.imgItem = (ImageView) view.findViewById(R.id.imgItem);
            hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
            hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
            hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);

            hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);

            hoder.tvPackageFeeType = (TextView) view.findViewById(R.id.tvPackageFeeType);
            hoder.tvPackageFee = (TextView) view.findViewById(R.id.tvPackageFee);
            hoder.rlANzhuang = (RelativeLayout) view.findViewById(R.id.rlANzhuang);
            hoder.tvNumber2 = (TextView) view.findViewById(R.id.tvNumber2);


            // The image URL is HttpUrl.port joined directly to the product's mainImageUrl. Picasso
            // loads it asynchronously into imgItem, and a null prodItem would throw before that.
            Picasso.with(context).load(HttpUrl.port+orderReferenceProductsList.get(position).prodItem.mainImageUrl).into(hoder.imgItem);

            //商品原价
            String originalPriceStr=orderReferenceProductsList.get(position).originalPrice;
            //商品折扣价格
            double discountPriceDou = orderReferenceProductsList.get(position).discountPrice;

            //商品折扣价格大于0设置折扣价
            if (discountPriceDou > 0) {
                hoder.tvPrice.setText("" + discountPriceDou);
            } else if (discountPriceDou == 0) {
                hoder.tvPrice.setText("" + originalPriceStr);
            }


            hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
            hoder.tvNumber.setText("x"+orderReferenceProductsList.get(position).quantity);
            hoder.tvNumber2.setText("x"+orderReferenceProductsList.get(position).quantity);
            List<OrderList.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
            //商品属性
            if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 0) {
                String str = "";
                for (OrderList.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs p : ProdItemAttrs1) {
                    if (p.prodAttr.isSale) {
                        str = str + " " + p.attrValue + " ";

                    }
                }
                hoder.tvPower.setText(str);

            }

            // A missing installationServices hides the installation row. If it exists but its type
            // is null, the row is also hidden, but the fee text below is still set on the hidden
            // view.
            if (orderReferenceProductsList.get(position).installationServices!=null){
                //安装
                //安装费类型
                String type=orderReferenceProductsList.get(position).installationServices.type;
                if (type!=null){
                    hoder.tvPackageFeeType.setText(type);
                }else{
                    hoder.rlANzhuang.setVisibility(View.GONE);
                }

                //安装费
                Double price = orderReferenceProductsList.get(position).installationServices.price;

                hoder.tvPackageFee.setText("￥"+MyCommonUtils.formatDouble(price));
            }else{
                hoder.rlANzhuang.setVisibility(View.GONE);
            }


            return view;
        }

        /**
         * A plain field bundle with no reuse logic, built fresh for every row in getView.
         */
        static class viewHoder {
            ImageView imgItem;
            //标题
            TextView tvTitle;
            //功率
            TextView tvPower;
            //匹数
            TextView tvPiShu;
            //好评率
            TextView tvPraise;

            //价格
            TextView tvPrice;
            //个数
            TextView tvNumber;
            /**
             * A second quantity label that gets the same "x" plus quantity text as tvNumber.
             */
            TextView tvNumber2;

            //安装费类型
            TextView tvPackageFeeType;
            //安装费
            TextView tvPackageFee;
            RelativeLayout rlANzhuang;

        }

    }

}
