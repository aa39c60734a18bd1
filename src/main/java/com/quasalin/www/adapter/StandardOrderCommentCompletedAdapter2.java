/*
 * Binds a list of order records to item_completed_order rows. Each row shows the order number, a
 * status label chosen from the onlineStatus code "1" to "10", the summed product quantity, the
 * total money, and a nested MyListView of the order's products. The status code also decides which
 * action buttons are visible. Rows are recycled through a ViewHoder kept as the view tag, so every
 * bind resets colour and button visibility before applying the current order. Button, row and
 * product clicks go to listener fields set through the public setters; each is read and
 * null-checked at click time.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.StandardComentOrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 用来展示已完成的订单的适配器
 *
 */
public class StandardOrderCommentCompletedAdapter2 extends BaseAdapter {
    /**
     * Held by reference, not copied, so edits to this list show up after notifyDataSetChanged; it
     * must not be null, since getCount calls size() on it.
     */
    List<StandardComentOrderList.ResultValue.ListItem> listOrder;
    private Context context;

    public StandardOrderCommentCompletedAdapter2(List<StandardComentOrderList.ResultValue.ListItem> listOrder, Context context) {
        this.listOrder = listOrder;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listOrder.size();
    }

    @Override
    public StandardComentOrderList.ResultValue.ListItem getItem(int position) {
        return listOrder.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not the order's orderId.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHolder;
        // A fresh view is inflated and its child views looked up once; later binds of a recycled
        // view take them from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_completed_order, null);
            viewHolder = new ViewHoder();
            viewHolder.llitem=(LinearLayout) convertView.findViewById(R.id.llitem);
            viewHolder.tvQuXiao = (TextView) convertView.findViewById(R.id.tvQuXiao);//取消
            viewHolder.tvFuKuan = (TextView) convertView.findViewById(R.id.tvFuKuan);//付款
            viewHolder.tvWanShan = (TextView) convertView.findViewById(R.id.tvWanShan);//完善资料
            viewHolder.tvTuiKuan = (TextView) convertView.findViewById(R.id.tvTuiKuan);//退款
            viewHolder.tvGenZong = (TextView) convertView.findViewById(R.id.tvGenZong);//跟踪
            viewHolder.tvShouHuo = (TextView) convertView.findViewById(R.id.tvShouHuo);//收货
            viewHolder.tvYanShou = (TextView) convertView.findViewById(R.id.tvYanShou);//验收
            viewHolder.tvShanChu = (TextView) convertView.findViewById(R.id.tvShanChu);//删除
            viewHolder.tvPingJia = (TextView) convertView.findViewById(R.id.tvPingJia);//评价
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tvOrderNumber);//订单号
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tvState);//订单状态
            // Keeps the text colours tvState has in the layout, so the reset below can undo the
            // gray applied for statuses "8" to "10".
            viewHolder.stateColors = viewHolder.tvState.getTextColors();
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);//一共多少件
            viewHolder.tvTotalAmount = (TextView) convertView.findViewById(R.id.tvTotalAmount);//总金额
            viewHolder.mlv = (MyListView) convertView.findViewById(R.id.mlv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoder) convertView.getTag();
        }

        //获取安装类型
        int installationType = listOrder.get(position).installationType;
        //获取订单编号
        String orderNumStr = listOrder.get(position).orderNum;
        viewHolder.tvOrderNumber.setText("订单号："+orderNumStr);
        //获取订单状态
        String onlineStatusStr = listOrder.get(position).onlineStatus;
        // Restores the layout colour before the status branch. Without it, a recycled view last
        // used for a "9" (已取消) order would show a "1" (待付款) order in gray. onlineStatus must not
        // be null because equals is called on it.
        viewHolder.tvState.setTextColor(viewHolder.stateColors);
        if (onlineStatusStr.equals("1")) {
            viewHolder.tvState.setText("待付款");
        } else if (onlineStatusStr.equals("2")) {
            viewHolder.tvState.setText("待发货");
        } else if (onlineStatusStr.equals("3")) {
            viewHolder.tvState.setText("待收货");
        } else if (onlineStatusStr.equals("4")) {
            viewHolder.tvState.setText("待安装");
        } else if (onlineStatusStr.equals("5")) {
            viewHolder.tvState.setText("安装中");
        } else if (onlineStatusStr.equals("6")) {
            viewHolder.tvState.setText("待调试");
        } else if (onlineStatusStr.equals("7")) {
            viewHolder.tvState.setText("调试通过");
        } else if (onlineStatusStr.equals("8")) {
            viewHolder.tvState.setText("已完成");
            viewHolder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("9")) {
            viewHolder.tvState.setText("已取消");
            viewHolder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
        } else if (onlineStatusStr.equals("10")) {
            viewHolder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
            viewHolder.tvState.setText("已退货");
        }
        //获取订单商品件数总和
        int itemCount = 0;
        // Adds up quantity over every product of the order. For example, quantities 2 and 3 give
        // "共5件", and an empty product list gives "共0件". The list must not be null.
        for (int i = 0; i < listOrder.get(position).orderReferenceProducts.size(); i++) {
            itemCount= itemCount+listOrder.get(position).orderReferenceProducts.get(i).quantity;
        }
        viewHolder.tvNumber.setText("共"+itemCount+"件");
        //获取订单商品总额
        String totalMoneyStr = listOrder.get(position).totalMoney;
        viewHolder.tvTotalAmount.setText("合计："+totalMoneyStr);

        // Hides seven of the buttons first so a recycled row does not keep buttons from the order
        // it showed before. tvWanShan and tvTuiKuan are not touched here or below, so they keep
        // whatever visibility the layout gives them.
        viewHolder.tvQuXiao.setVisibility(View.GONE);
        viewHolder.tvFuKuan.setVisibility(View.GONE);
        viewHolder.tvGenZong.setVisibility(View.GONE);
        viewHolder.tvShouHuo.setVisibility(View.GONE);
        viewHolder.tvYanShou.setVisibility(View.GONE);
        viewHolder.tvShanChu.setVisibility(View.GONE);
        viewHolder.tvPingJia.setVisibility(View.GONE);
        //通过订单状态，判断功能操作按钮的显示
        if (onlineStatusStr.equals("1")){//待付款，取消，付款
            viewHolder.tvQuXiao.setVisibility(View.VISIBLE);
            viewHolder.tvFuKuan.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("2")){//待发货，跟踪
            viewHolder.tvGenZong.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("3")){//待收货，跟踪，收货
            viewHolder.tvGenZong.setVisibility(View.VISIBLE);
            viewHolder.tvShouHuo.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("4")||onlineStatusStr.equals("5")||onlineStatusStr.equals("6")){//待安装，安装中，待调试，跟踪
            viewHolder.tvGenZong.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("7")){//调试通过，跟踪，验收
            viewHolder.tvGenZong.setVisibility(View.VISIBLE);
            viewHolder.tvYanShou.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("8")){//已完成，删除 ，跟踪，评价
            viewHolder.tvShanChu.setVisibility(View.VISIBLE);
            viewHolder.tvGenZong.setVisibility(View.VISIBLE);
            viewHolder.tvPingJia.setVisibility(View.VISIBLE);
        }else if (onlineStatusStr.equals("9")||onlineStatusStr.equals("10")){//已取消，已退货，删除
            viewHolder.tvShanChu.setVisibility(View.VISIBLE);
        }
        //给订单操作按钮添加点击事件
        viewHolder.tvQuXiao.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                if (tvQuXiaoInterface != null) {
                    tvQuXiaoInterface.tvQuXiao(v,listOrder.get(position).orderId);
                }
            }
        });

        viewHolder.tvFuKuan.setOnClickListener(new View.OnClickListener() {//付款
            @Override
            public void onClick(View v) {
                if (tvFuKuanInterface != null) {
                    tvFuKuanInterface.tvFuKuan(v,listOrder.get(position));
                }
            }
        });

        viewHolder.tvWanShan.setOnClickListener(new View.OnClickListener() {//完善资料
            @Override
            public void onClick(View v) {
                if (tvWanShanInterface != null) {
                    tvWanShanInterface.tvWanShan(v);
                }
            }
        });

        viewHolder.tvTuiKuan.setOnClickListener(new View.OnClickListener() {//退款
            @Override
            public void onClick(View v) {
                if (tvTuiKuanInterface != null) {
                    tvTuiKuanInterface.tvTuiKuan(v);
                }
            }
        });

        viewHolder.tvGenZong.setOnClickListener(new View.OnClickListener() {//跟踪
            @Override
            public void onClick(View v) {
                if (tvGenZongInterface != null) {
                    // installationType is the value captured at bind time, passed along with the
                    // orderId and the row position.
                    tvGenZongInterface.tvGenZong(v,listOrder.get(position).orderId,position,installationType);
                }
            }
        });

        viewHolder.tvShouHuo.setOnClickListener(new View.OnClickListener() {//收货
            @Override
            public void onClick(View v) {
                if (tvShouHuoInterface != null) {
                    tvShouHuoInterface.tvShouHuo(v,listOrder.get(position).orderId);
                }
            }
        });

        viewHolder.tvYanShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvYanShouInterface != null) {
                    tvYanShouInterface.tvYanShou(v,listOrder.get(position).orderId);
                }
            }
        });
        viewHolder.tvShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShanChuInterface != null) {
                    tvShanChuInterface.tvShanChu(v,listOrder.get(position).orderId);
                }
            }
        });
        viewHolder.tvPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPingJiaInterface != null) {
                    tvPingJiaInterface.tvPingJia(v,listOrder.get(position));
                }
            }
        });

        // A click anywhere on the row body reports the whole order through ItemOncick, a separate
        // callback from tvShouHuoInterface even though its method is also named tvShouHuo.
        viewHolder.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOncick != null) {
                    itemOncick.tvShouHuo(v,listOrder.get(position));
                }
            }
        });

        //数据
        List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList = listOrder.get(position).orderReferenceProducts;
        // A new product adapter is built on every bind, even for a recycled view. The holder's
        // adapter field only keeps the latest one.
        viewHolder.adapter = new MyOrderItemAdapter(orderReferenceProductsList, context);
        viewHolder.mlv.setAdapter(viewHolder.adapter);

        //点击item的监听
        viewHolder.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (onItemNumberState != null) {
                    onItemNumberState.onClick(view, listOrder.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * 设置每个条目的点击事件
     */
    private OnItemNumberState onItemNumberState;

    /**
     * Each setter stores a single listener and replaces any earlier one; passing null turns that
     * click off again.
     */
    public void setOnItemNumberState(OnItemNumberState onItemNumberState) {
        this.onItemNumberState = onItemNumberState;
    }

    public interface OnItemNumberState {
        void onClick(View view, StandardComentOrderList.ResultValue.ListItem listItem);
    }


    /**
     * Receives the order's int orderId when the cancel button is clicked.
     */
    TvQuXiaoInterface tvQuXiaoInterface;//取消

    public void tvQuXiaoOnClick(TvQuXiaoInterface tvQuXiaoInterface) {
        this.tvQuXiaoInterface = tvQuXiaoInterface;
    }

    public interface TvQuXiaoInterface {
        void tvQuXiao(View v,int orderId);
    }

    /**
     * Receives clicks on llitem, the whole row body.
     */
    ItemOncick itemOncick;
    public void setItemOncick(ItemOncick itemOncick) {
        this.itemOncick = itemOncick;
    }
    public interface ItemOncick {
        void tvShouHuo(View v, StandardComentOrderList.ResultValue.ListItem listItem);
    }

    /**
     * Receives the full order record rather than an id when the pay button is clicked.
     */
    TvFuKuanInterface tvFuKuanInterface;//付款

    public void tvFuKuanOnClick(TvFuKuanInterface tvFuKuanInterface) {
        this.tvFuKuanInterface = tvFuKuanInterface;
    }

    public interface TvFuKuanInterface {
        void tvFuKuan(View v, StandardComentOrderList.ResultValue.ListItem listItem);
    }

    /**
     * Its callback gets only the view, with no order data.
     */
    TvWanShanInterface tvWanShanInterface;//完善资料

    public void tvWanShanOnClick(TvWanShanInterface tvWanShanInterface) {
        this.tvWanShanInterface = tvWanShanInterface;
    }

    public interface TvWanShanInterface {
        void tvWanShan(View v);
    }

    /**
     * Like tvWanShanInterface, its callback gets only the view.
     */
    TvTuiKuanInterface tvTuiKuanInterface;//退款

    public void tvTuiKuanOnClick(TvTuiKuanInterface tvTuiKuanInterface) {
        this.tvTuiKuanInterface = tvTuiKuanInterface;
    }

    public interface TvTuiKuanInterface {
        void tvTuiKuan(View v);
    }

    TvGenZongInterface tvGenZongInterface;//跟踪

    public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface) {
        this.tvGenZongInterface = tvGenZongInterface;
    }

    /**
     * Gets the orderId, the adapter position and the order's installationType.
     */
    public interface TvGenZongInterface {
        void tvGenZong(View v,int orderId, int position,int installationType);
    }

    TvShouHuoInterface tvShouHuoInterface;//收货

    public void tvShouHuoOnClick(TvShouHuoInterface tvShouHuoInterface) {
        this.tvShouHuoInterface = tvShouHuoInterface;
    }

    public interface TvShouHuoInterface {
        void tvShouHuo(View v,int OrderId);
    }

    TvYanShouInterface tvYanShouInterface;//验收

    public void tvYanShouOnClick(TvYanShouInterface tvYanShouInterface) {
        this.tvYanShouInterface = tvYanShouInterface;
    }

    public interface TvYanShouInterface {
        void tvYanShou(View v,int OrderId);
    }

    TvShanChuInterface tvShanChuInterface;//删除

    public void tvShanChuOnClick(TvShanChuInterface tvShanChuInterface) {
        this.tvShanChuInterface = tvShanChuInterface;
    }

    public interface TvShanChuInterface {
        void tvShanChu(View v,int OrderId);
    }

    /**
     * Receives the full order record; the parameter named orderId is a ListItem, not an id.
     */
    TvPingJiaInterface tvPingJiaInterface;

    public void tvPingJiaOnClick(TvPingJiaInterface tvPingJiaInterface) {
        this.tvPingJiaInterface = tvPingJiaInterface;
    }

    public interface TvPingJiaInterface {
        void tvPingJia(View v, StandardComentOrderList.ResultValue.ListItem orderId);
    }


    /**
     * Lists the products of one order inside a row. It is a static nested class, so it keeps no
     * reference to the outer adapter; it only needs the product list and a Context.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {
        private Context context;
        List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList;

        public MyOrderItemAdapter(List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts> orderReferenceProductsList, Context context) {
            this.orderReferenceProductsList = orderReferenceProductsList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The product list must not be null.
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
            viewHoder hoder;
            if (convertView == null) {
                // Same holder pattern as the outer adapter, with item_order_item rows and a
                // viewHoder kept as the tag.
                convertView = View.inflate(context, R.layout.item_order_item, null);
                hoder = new viewHoder();
                hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);//图片
                hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);//标题
                hoder.tvPower = (TextView) convertView.findViewById(R.id.tvPower);//详情
                hoder.tvPiShu = (TextView) convertView.findViewById(R.id.tvPiShu);//批数
                hoder.tvPraise = (TextView) convertView.findViewById(R.id.tvPraise);//评级
                hoder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);//价格


                hoder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);//商品数量！
                hoder.tvPackageFeeType = (TextView) convertView.findViewById(R.id.tvPackageFeeType);//套餐类型
                hoder.tvPackageFee = (TextView) convertView.findViewById(R.id.tvPackageFee);//套餐费用

                hoder.rlANzhuang = (RelativeLayout) convertView.findViewById(R.id.rlANzhuang);//安装信息

                hoder.tvNumber2 = (TextView) convertView.findViewById(R.id.tvNumber2);//商品数量

                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }

            // The image URL is HttpUrl.port followed by the product's mainImageUrl, loaded
            // asynchronously by Picasso into imgItem. prodItem must not be null.
            Picasso.with(context).load(HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl).into(hoder.imgItem);//加载图片

            // 价格
            hoder.tvPrice.setText(orderReferenceProductsList.get(position).originalPrice);
            //标题
            hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
            //商品数量
            hoder.tvNumber.setText("x"+orderReferenceProductsList.get(position).quantity);
            // The same quantity fills both count views; for example, quantity 3 shows "x3" in
            // each.
            hoder.tvNumber2.setText("x"+orderReferenceProductsList.get(position).quantity);

            //商品详情
            List<StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;

            // Only attributes whose prodAttr.isSale is true are joined, and each is padded with a
            // space on both sides: "A" and "B" give " A  B ". prodAttr must not be null. A null or
            // empty list clears the text.
            hoder.tvPower.setText("");
            if (ProdItemAttrs!=null){//prodItemAttrs为[]时是不为空
                if (ProdItemAttrs.size() > 0) {
                    String str="";
                    for (StandardComentOrderList.ResultValue.ListItem.OrderReferenceProducts.ProdItem.ProdItemAttrs p : ProdItemAttrs) {
                        if (p.prodAttr.isSale==true){
                            str =str +" "+p.attrValue + " ";
                        }

                    }
                    // If no attribute is marked for sale, str stays empty and the text ends up
                    // blank, the same as when the list is null or empty.
                    hoder.tvPower.setText(str);
                }

            }

            // Every branch sets rlANzhuang's visibility, so a recycled row cannot keep the install
            // panel of another product. The panel is shown only when installationServices and its
            // type are both non-null. The fee text is set whenever installationServices exists,
            // even if the panel is hidden.
            if (orderReferenceProductsList.get(position).installationServices!=null){//如果存在安装方式
                //安装类型
                String type = orderReferenceProductsList.get(position).installationServices.type;
                if (type!=null){
                    hoder.rlANzhuang.setVisibility(View.VISIBLE);
                    hoder.tvPackageFeeType.setText(type);
                }else {//如果安装方式没有，隐藏整个安装信息栏
                    hoder.rlANzhuang.setVisibility(View.GONE);
                }
                //费用
                Double price = orderReferenceProductsList.get(position).installationServices.price;
                 hoder.tvPackageFee.setText("￥"+MyCommonUtils.formatDouble(price));
            }else {//如果不存在安装套餐，隐藏整个安装信息栏
                hoder.rlANzhuang.setVisibility(View.GONE);
            }



            return convertView;
        }

        /**
         * Caches the product row's child views. It is static, so it holds no reference to the
         * product adapter.
         */
        static class viewHoder {
            ImageView imgItem;//图片
            TextView tvTitle;//标题
            TextView tvPower;//详情
            TextView tvPiShu;//批数
            TextView tvPraise;//评级
            TextView tvPrice;//价格
            TextView tvNumber;//商品数量！
            TextView tvPackageFeeType;//套餐类型
            TextView tvPackageFee;//套餐费用
            RelativeLayout rlANzhuang;//安装信息
            TextView tvNumber2;//商品数量
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its outer adapter instance.
     */
    public class ViewHoder {
        MyListView mlv;
        MyOrderItemAdapter adapter;
        TextView tvOrderNumber;//订单编号
        TextView tvState;//订单状态
        /**
         * The layout's original tvState colours, restored at the start of every bind.
         */
        ColorStateList stateColors;
        TextView tvNumber;//商品数量
        TextView tvTotalAmount;//合计金钱

        //底部操作
        TextView tvQuXiao;//取消订单
        TextView tvFuKuan;//付款订单
        TextView tvWanShan; //完善订单
        TextView tvTuiKuan; //退款
        TextView tvGenZong; //跟踪
        TextView tvShouHuo; //收货
        TextView tvYanShou; //验收
        TextView tvShanChu; //删除
        TextView tvPingJia; //评价
        LinearLayout llitem;
    }

}
