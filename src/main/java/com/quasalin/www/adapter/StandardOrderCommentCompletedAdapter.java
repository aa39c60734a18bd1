/*
 * Binds a list of order records to RecyclerView rows, each showing the order number, a status
 * label, the total item count, the total amount and a nested list of the order's products.
 * onBindViewHolder maps the onlineStatus string to a label and to a set of visible action buttons,
 * then wires each button to its own callback interface. A callback runs only if its listener was
 * registered through the matching setter. The nested MyOrderItemAdapter renders each product's
 * image, price, quantity, sale attributes and installation fee. Callbacks receive either an order
 * id or the whole order record, read from the shared listOrder when the tap happens.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.StandardComentOrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;

import java.util.List;

/**
 * The row count and content come straight from listOrder, and clicks re-read it by position.
 * Changing the list without notifying the adapter makes a click act on whatever record now sits at
 * that position.
 */
public class StandardOrderCommentCompletedAdapter extends RecyclerView.Adapter<StandardOrderCommentCompletedAdapter.ViewHoder   >{

    /**
     * Kept by reference from the constructor, so changes the caller makes to this list show up
     * here.
     */
    List<StandardComentOrderList.ResultValue.ListItem> listOrder;
    private Context context;
    /**
     * Invoked when a product row inside an order's nested list is tapped; it receives the
     * enclosing order, not the product.
     */
    private OnItemNumberState onItemNumberState ;//订单明细接口

    public StandardOrderCommentCompletedAdapter(List<StandardComentOrderList.ResultValue.ListItem> listOrder, Context context) {
        this.listOrder = listOrder;
        this.context = context;
    }
    /**
     * Null until set, and a tap on a nested product row then does nothing.
     */
    public void setOnItemNumberState(OnItemNumberState onItemNumberState) {
        this.onItemNumberState=onItemNumberState;
    }
    public interface OnItemNumberState{
        void onClick(View view, StandardComentOrderList.ResultValue.ListItem listItem);
    }
    /**
     * Null until tvQuXiaoOnClick is called; the cancel button's tap is ignored while it is null.
     */
    TvQuXiaoInterface tvQuXiaoInterface;
    public void tvQuXiaoOnClick(TvQuXiaoInterface tvQuXiaoInterface){
        this.tvQuXiaoInterface=tvQuXiaoInterface ;
    }
    public interface TvQuXiaoInterface{
        void tvQuXiao(View view, int orderId);
    }

    /**
     * Listener for taps on the whole order row (llitem), set through setItemOncick.
     */
    ItemOncick itemOncick;
    public void setItemOncick(ItemOncick itemOncick) {
        this.itemOncick = itemOncick;
    }

    /**
     * Its single method is called for whole-row taps and gets the full order record.
     */
    public interface ItemOncick{
        void tvShouHuo(View view, StandardComentOrderList.ResultValue.ListItem listItem);
    }

    TvFuKuanInterface tvFuKuanInterface;
    public void tvFuKuanOnClick(TvFuKuanInterface tvFuKuanInterface){
        this.tvFuKuanInterface=tvFuKuanInterface ;
    }
    public interface TvFuKuanInterface{

        void tvFuKuan(View view, StandardComentOrderList.ResultValue.ListItem listItem);
    }

    TvWanShanInterface tvWanShanInterface;
    public void tvWanShanOnClick(TvWanShanInterface tvWanShanInterface){
        this.tvWanShanInterface=tvWanShanInterface ;
    }
    public interface TvWanShanInterface{
        void tvWanShan(View view);
    }

    TvTuiKuanInterface tvTuiKuanInterface;
    public void tvTuiKuanOnClick(TvTuiKuanInterface tvTuiKuanInterface){
        this.tvTuiKuanInterface=tvTuiKuanInterface ;
    }
    public interface TvTuiKuanInterface{
        void tvTuiKuan(View view );
    }

    TvGenZongInterface tvGenZongInterface;
    public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface){
        this.tvGenZongInterface=tvGenZongInterface ;
    }
    /**
     * The tracking callback gets the order id, the adapter position and the installationType
     * captured when the row was bound.
     */
    public interface TvGenZongInterface{
        void tvGenZong(View view, int orderId, int position, int installationType);
    }

    TvShouHuoInterface tvShouHuoInterface;
    public void tvShouHuoOnClick(TvShouHuoInterface tvShouHuoInterface){
        this.tvShouHuoInterface=tvShouHuoInterface ;
    }
    public interface TvShouHuoInterface{
        void tvShouHuo(View view, int orderId);
    }

    TvYanShouInterface tvYanShouInterface;
    public void tvYanShouOnClick(TvYanShouInterface tvYanShouInterface){
        this.tvYanShouInterface=tvYanShouInterface ;
    }
    public interface TvYanShouInterface{
        void tvYanShou(View view, int orderId);
    }

    TvShanChuInterface tvShanChuInterface;
    public void tvShanChuOnClick(TvShanChuInterface tvShanChuInterface){
        this.tvShanChuInterface=tvShanChuInterface ;
    }
    public interface TvShanChuInterface{
        void tvShanChu(View view, int orderId);
    }

    TvPingJiaInterface tvPingJiaInterface;
    public void tvPingJiaOnClick(TvPingJiaInterface tvPingJiaInterface){
        this.tvPingJiaInterface=tvPingJiaInterface ;
    }
    public interface TvPingJiaInterface{
        void tvPingJia(View view, StandardComentOrderList.ResultValue.ListItem listItem);
    }

    @Override

    public int getItemCount() {
        // One row per order record; listOrder must not be null.
        return listOrder.size();
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_order, parent,false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holer, int position) {
        // Visibility and the grey text colour below are only ever switched on, never reset.
        // Keeping the holder out of recycling stops buttons or colours shown for one order from
        // carrying over to another.
        holer.setIsRecyclable(false);
        // A copy the nested list's item listener can use, because that listener's own position
        // parameter shadows this one.
        final int position2=position;
        // Read once at bind time and captured by the tracking listener, so a later change to the
        // record is not seen by that callback.
        int installationType = listOrder.get(position).installationType;

        //订单号
        final String orderNumStr = listOrder.get(position).orderNum;
        holer.tvOrderNumber.setText("订单号：" + orderNumStr);

        //订单状态
        String onlineStatusStr = listOrder.get(position).onlineStatus;
        // equals is called on onlineStatus, so a null status throws. Any value outside "1" to "10"
        // leaves the label's text as the layout set it.
        if (onlineStatusStr.equals("1")) {
            holer.tvState.setText("待付款");
        } else if (onlineStatusStr.equals("2")) {
            holer.tvState.setText("待发货");
        } else if (onlineStatusStr.equals("3")) {
            holer.tvState.setText("待收货");
        } else if (onlineStatusStr.equals("4")) {
            holer.tvState.setText("待安装");
        } else if (onlineStatusStr.equals("5")) {
            holer.tvState.setText("安装中");
        } else if (onlineStatusStr.equals("6")) {
            holer.tvState.setText("待调试");
        } else if (onlineStatusStr.equals("7")) {
            holer.tvState.setText("调试通过");
        } else if (onlineStatusStr.equals("8")) {
            holer.tvState.setText("已完成");
            // Only the closed states "8", "9" and "10" turn the label grey; every other state
            // keeps the layout's colour.
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("9")) {
            holer.tvState.setText("已取消");
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("10")) {
            holer.tvState.setTextColor(Color.parseColor("#9A9A9A"));
            holer.tvState.setText("已退货");
        }

        //几件商品
        int numbers = 0;
        // Sums quantity over all products; for example quantities 2 and 3 give "共5件". An empty
        // product list gives 0, and a null list throws.
        for (int i = 0; i < listOrder.get(position).orderReferenceProducts.size(); i++) {
            numbers = numbers + listOrder.get(position).orderReferenceProducts.get(i).quantity;
        }
        holer.tvNumber.setText("共" + numbers + "件");

        //合计金额
        String  totalMoneyStr= listOrder.get(position).totalMoney;
        // totalMoney is shown exactly as the server string, with no number formatting.
        holer.tvTotalAmount.setText("合计："  + totalMoneyStr);

        //按钮显示策略
        if (onlineStatusStr.equals("1")) {
            holer.tvQuXiao.setVisibility(View.VISIBLE);
            holer.tvFuKuan.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("2")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("3")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvShouHuo.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("4") || onlineStatusStr.equals("5") || onlineStatusStr.equals("6")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("7")) {
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvYanShou.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("8")) {
            holer.tvShanChu.setVisibility(View.VISIBLE);
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvPingJia.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("9") || onlineStatusStr.equals("10")) {
            holer.tvShanChu.setVisibility(View.VISIBLE);
        }

        //取消订单点击事件
        holer.tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener is optional; without a registered callback the tap is a no-op.
                if (tvQuXiaoInterface!=null) {
                    // The record is looked up at tap time by the bound position, not stored when
                    // the row is bound.
                    tvQuXiaoInterface.tvQuXiao(v,listOrder.get(position).orderId);
                }
            }
        });

        //付款
        holer.tvFuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvFuKuanInterface!=null) {
                    tvFuKuanInterface.tvFuKuan(v,listOrder.get(position));
                }
            }
        });

        //完善信息
        holer.tvWanShan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvWanShanInterface!=null) {
                    tvWanShanInterface.tvWanShan(v);
                }
            }
        });

        //退货申请
        holer.tvTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvTuiKuanInterface!=null) {
                    tvTuiKuanInterface.tvTuiKuan(v);
                }
            }
        });

        //跟踪
        holer.tvGenZong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvGenZongInterface!=null) {
                    // position2 and installationType are the values captured when this row was
                    // bound.
                    tvGenZongInterface.tvGenZong(v,listOrder.get(position).orderId,position2,installationType);
                }
            }
        });

        //收货
        holer.tvShouHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShouHuoInterface!=null) {
                    tvShouHuoInterface.tvShouHuo(v,listOrder.get(position).orderId);
                }
            }
        });

        //验收
        holer.tvYanShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvYanShouInterface!=null) {
                    tvYanShouInterface.tvYanShou(v,listOrder.get(position).orderId);
                }
            }
        });

        //删除订单
        holer.tvShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShanChuInterface!=null) {
                    tvShanChuInterface.tvShanChu(v,listOrder.get(position).orderId);
                }
            }
        });

        //评价 传过去整个订单对象
        holer.tvPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPingJiaInterface!=null) {
                    tvPingJiaInterface.tvPingJia(v,listOrder.get(position));
                }
            }
        });

        //点击item详情 传过去整个订单对象
        holer.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOncick!=null) {
                    // The whole order record goes to ItemOncick, whose method name differs from
                    // the receive button's callback of the same name.
                    itemOncick.tvShouHuo(v,listOrder.get(position));
                }
            }
        });

        //设置ListView适配器
        List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList = listOrder.get(position).orderReferenceProducts;
        // A new product adapter is built on every bind and kept on the holder, so the nested list
        // always matches this order.
        holer.adapter = new MyOrderItemAdapter(orderReferenceProductsList, context);
        holer.mlv.setAdapter(holer.adapter);
        // The position given to onItemClick is the product's index in the nested list. It is
        // ignored, and the enclosing order at position2 is passed instead.
        holer.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /**
                 * 点击查询订单明细
                 * */
                if (onItemNumberState != null) {
                    onItemNumberState.onClick(view,listOrder.get(position2));
                }
            }
        });

    }

    /**
     * BaseAdapter for the products of one order, shown inside the row's MyListView.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {

        List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList;
        private Context context;

        public MyOrderItemAdapter(List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList, Context context) {
            this.orderReferenceProductsList = orderReferenceProductsList;
            this.context = context;
            // Fresco is initialized with the context each time this adapter is built, before any
            // getView call loads an image through SimpleDraweeView.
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
            // The row index doubles as the item id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView; the viewHoder instance only
            // groups the view lookups for this call.
            viewHoder hoder = new viewHoder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_item, null);
            hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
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
            // The image address is HttpUrl.port followed by the product's mainImageUrl, so
            // mainImageUrl is expected to be a path relative to that prefix.
            MyFresco.myDownload4(hoder.imgItem, HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl);
            hoder.tvPrice.setText(orderReferenceProductsList.get(position).originalPrice);
            hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
            hoder.tvNumber.setText("x" + orderReferenceProductsList.get(position).quantity);
            // The same quantity is written to both tvNumber and tvNumber2, which hold it in two
            // places of the product row layout.
            hoder.tvNumber2.setText("x" + orderReferenceProductsList.get(position).quantity);
            List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
            // Joins the values of attributes whose prodAttr.isSale is true, padding each with a
            // space on both sides: values "A" and "B" become " A  B ". With no attributes the
            // layout's text is kept.
            if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 0) {
                String sizeStr = "";
                for (StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts.ProdItem.ProdItemAttrs attr : ProdItemAttrs1) {
                    if (attr.prodAttr.isSale) {
                        sizeStr = sizeStr + " " + attr.attrValue + " ";
                    }
                }
                hoder.tvPower.setText(sizeStr);
            }

            // With no installation service the installation section is hidden.
            if (orderReferenceProductsList.get(position).installationServices!=null) {
                String type = orderReferenceProductsList.get(position).installationServices.type;
                // A null type hides the section, but the fee text below is still filled in.
                if (type != null) {
                    hoder.tvPackageFeeType.setText(type);
                }
                else{
                    hoder.rlANzhuang.setVisibility(View.GONE);
                }
                // The price is a boxed Double passed to MyCommonUtils.formatDouble and shown after
                // a "￥" sign.
                Double price = orderReferenceProductsList.get(position).installationServices.price;
                hoder.tvPackageFee.setText("￥" + MyCommonUtils.formatDouble(price));
            }
            else {
                hoder.rlANzhuang.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Holds the views looked up in getView; it is not attached to the row, so nothing reuses
         * it later.
         */
        static class viewHoder {
            SimpleDraweeView imgItem;
            TextView tvTitle;
            TextView tvPower;
            TextView tvPiShu;
            TextView tvPraise;
            TextView tvPrice;
            TextView tvNumber;
            TextView tvNumber2;
            TextView tvPackageFeeType;
            TextView tvPackageFee;
            RelativeLayout rlANzhuang;
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        LinearLayout llitem;
        TextView tvQuXiao, tvFuKuan, tvWanShan, tvTuiKuan, tvGenZong, tvShouHuo, tvYanShou, tvShanChu, tvPingJia;
        TextView tvOrderNumber, tvState, tvNumber, tvTotalAmount;
        MyListView mlv;
        /**
         * The product adapter for this row, replaced on each bind.
         */
        StandardOrderCommentCompletedAdapter.MyOrderItemAdapter adapter;

        /**
         * Looks up every view the bind step uses once, when the row is created; ids missing from
         * item_completed_order leave the field null.
         */
        public ViewHoder(View itemView) {
            super(itemView);
            llitem =  (LinearLayout) itemView.findViewById(R.id.llitem);
            tvQuXiao = (TextView) itemView.findViewById(R.id.tvQuXiao);
            tvFuKuan = (TextView) itemView.findViewById(R.id.tvFuKuan);
            tvWanShan = (TextView) itemView.findViewById(R.id.tvWanShan);
            tvTuiKuan = (TextView) itemView.findViewById(R.id.tvTuiKuan);
            tvGenZong = (TextView) itemView.findViewById(R.id.tvGenZong);
            tvShouHuo = (TextView) itemView.findViewById(R.id.tvShouHuo);
            tvYanShou = (TextView) itemView.findViewById(R.id.tvYanShou);
            tvShanChu = (TextView) itemView.findViewById(R.id.tvShanChu);
            tvPingJia = (TextView) itemView.findViewById(R.id.tvPingJia);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTotalAmount = (TextView) itemView.findViewById(R.id.tvTotalAmount);
            mlv = (MyListView) itemView.findViewById(R.id.mlv);
        }
    }
}
