/*
 * Renders a list of orders, one row per order, with a nested product list inside each row. getView
 * inflates an order row and fills in the order number, status text, installation fee, total item
 * count and total amount. It then shows action buttons according to the status code. Each button
 * forwards its click to the listener registered through the matching setter, and does nothing when
 * none is set. The nested MyOrderItemAdapter fills one product row per entry of the order's
 * product list and recycles its rows through a holder kept as the view tag.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.OrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面ListView的适配器
 */
public class MyOrderCompletedAdapter0 extends BaseAdapter {

    /**
     * Listener slots, one per action button, each filled by its own setter. The handlers read
     * these fields when clicked rather than when the row is drawn, so a setter called after rows
     * are shown still applies to those rows.
     */
    TvQuXiaoInterface tvQuXiaoInterface;
    TvFuKuanInterface tvFuKuanInterface;
    TvWanShanInterface tvWanShanInterface;
    TvTuiKuanInterface tvTuiKuanInterface;
    TvGenZongInterface tvGenZongInterface;
    TvShouHuoInterface tvShouHuoInterface;
    TvYanShouInterface tvYanShouInterface;
    TvShanChuInterface tvShanChuInterface;
    TvPingJiaInterface tvPingJiaInterface;
    /**
     * Receives taps on the whole order row (llitem) together with the order at that position.
     */
    ItemOncick itemOncick;

    /**
     * This initial list is replaced in the constructor by the caller's list.
     */
    private List<OrderList.ResultValue> listOrder = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives taps on any product row inside an order's nested list; it is handed the enclosing
     * order, not the tapped product.
     */
    private OnItemNumberState onItemNumberState;

    public MyOrderCompletedAdapter0(List<OrderList.ResultValue> listOrder, Context context) {
        // Keeps the caller's list by reference, without copying it, so changes the caller makes
        // show up once the adapter is notified.
        this.listOrder = listOrder;
        this.context = context;
        // One inflater is built from the context and reused for every order row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemNumberState(OnItemNumberState onItemNumberState) {
        this.onItemNumberState = onItemNumberState;
    }

    public interface TvQuXiaoInterface {
        void tvQuXiao(View v, int orderId);
    }

    public void tvQuXiaoOnClick(TvQuXiaoInterface tvQuXiaoInterface) {
        this.tvQuXiaoInterface = tvQuXiaoInterface;
    }

    public interface ItemOncick {
        void tvShouHuo(View v, OrderList.ResultValue orderResult);
    }

    public void setItemOncick(ItemOncick itemOncick) {
        this.itemOncick = itemOncick;
    }

    public interface TvFuKuanInterface {
        void tvFuKuan(View v, OrderList.ResultValue orderResult);
    }

    public void tvFuKuanOnClick(TvFuKuanInterface tvFuKuanInterface) {
        this.tvFuKuanInterface = tvFuKuanInterface;
    }

    public interface TvWanShanInterface {
        void tvWanShan(View v);
    }

    public void tvWanShanOnClick(TvWanShanInterface tvWanShanInterface) {
        this.tvWanShanInterface = tvWanShanInterface;
    }

    public interface TvTuiKuanInterface {
        void tvTuiKuan(View v);
    }

    public void tvTuiKuanOnClick(TvTuiKuanInterface tvTuiKuanInterface) {
        this.tvTuiKuanInterface = tvTuiKuanInterface;
    }

    public interface TvGenZongInterface {
        void tvGenZong(View v, int orderId, int position, int installationType);
    }

    public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface) {
        this.tvGenZongInterface = tvGenZongInterface;
    }

    public interface TvShouHuoInterface {
        void tvShouHuo(View v);
    }

    public void tvShouHuoOnClick(TvShouHuoInterface tvShouHuoInterface) {
        this.tvShouHuoInterface = tvShouHuoInterface;
    }

    public interface TvYanShouInterface {
        void tvYanShou(View v, int orderId);
    }

    public void tvYanShouOnClick(TvYanShouInterface tvYanShouInterface) {
        this.tvYanShouInterface = tvYanShouInterface;
    }

    public interface TvShanChuInterface {
        void tvShanChu(View v, int orderId);
    }

    public void tvShanChuOnClick(TvShanChuInterface tvShanChuInterface) {
        this.tvShanChuInterface = tvShanChuInterface;
    }

    public interface TvPingJiaInterface {
        void tvPingJia(View v);
    }

    public void tvPingJiaOnClick(TvPingJiaInterface tvPingJiaInterface) {
        this.tvPingJiaInterface = tvPingJiaInterface;
    }

    @Override
    public int getCount() {
        // One row per order, so an empty list shows no rows.
        return this.listOrder.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the OrderList.ResultValue at that position.
        return this.listOrder.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position rather than the order.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holer = null;
        // A fresh row is inflated on every call and the passed convertView is replaced, so the
        // holder below is always new and every row starts from the layout's default visibilities
        // and texts.
        convertView = inflater.inflate(R.layout.item_completed_order, null);
        if (holer == null) {
            holer = new ViewHolder();
            holer.llitem = (LinearLayout) convertView.findViewById(R.id.llitem);
            holer.tvQuXiao = (TextView) convertView.findViewById(R.id.tvQuXiao);
            holer.tvFuKuan = (TextView) convertView.findViewById(R.id.tvFuKuan);
            holer.tvWanShan = (TextView) convertView.findViewById(R.id.tvWanShan);
            holer.tvTuiKuan = (TextView) convertView.findViewById(R.id.tvTuiKuan);
            holer.tvGenZong = (TextView) convertView.findViewById(R.id.tvGenZong);
            holer.tvShouHuo = (TextView) convertView.findViewById(R.id.tvShouHuo);
            holer.tvYanShou = (TextView) convertView.findViewById(R.id.tvYanShou);
            holer.tvShanChu = (TextView) convertView.findViewById(R.id.tvShanChu);
            holer.tvPingJia = (TextView) convertView.findViewById(R.id.tvPingJia);
            holer.tvOrderNumber = (TextView) convertView.findViewById(R.id.tvOrderNumber);
            holer.tvState = (TextView) convertView.findViewById(R.id.tvState);
            holer.tvPackageFeeType = (TextView) convertView.findViewById(R.id.tvPackageFeeType);
            holer.tvPackageFee = (TextView) convertView.findViewById(R.id.tvPackageFee);
            holer.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            holer.tvTotalAmount = (TextView) convertView.findViewById(R.id.tvTotalAmount);
            holer.mlv = (MyListView) convertView.findViewById(R.id.mlv);
        }

        // orderId and installationType are captured as finals for the click handlers. The pay,
        // whole-row and nested-list handlers instead call listOrder.get(i) at click time.
        final int orderId = listOrder.get(i).orderId; // 订单ID
        final int installationType = listOrder.get(i).installationType;
        String orderNumStr = listOrder.get(i).orderNum; // 订单号
        holer.tvOrderNumber.setText("订单号：" + orderNumStr); // 订单号
        String onlineStatusStr = listOrder.get(i).onlineStatus; // 订单状态标志：1：待付款；2：待发货；3：待收货；4：待安装；5:安装中；6：待调试；7：调试通过；8：已完成;9:已取消;10:已退货
        // A status outside 1 to 10 matches no branch and leaves tvState with the layout's text.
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
        } else if (onlineStatusStr.equals("9")) {
            holer.tvState.setText("已取消");
        } else if (onlineStatusStr.equals("10")) {
            holer.tvState.setText("已退货");
        }

        // The fee row is taken from the first product only, so each order needs at least one
        // product. When that product has no installationServices, both fee views keep their layout
        // text. A price of 100.0 is shown as ￥100.0, because the Double is concatenated in its
        // default string form.
        if (listOrder.get(i).orderReferenceProducts.get(0).installationServices != null) {
            String type = listOrder.get(i).orderReferenceProducts.get(0).installationServices.type;
            holer.tvPackageFeeType.setText(type + "安装");
            Double price = listOrder.get(i).orderReferenceProducts.get(0).installationServices.price;
            holer.tvPackageFee.setText("￥" + price);
        }

        // Sums quantity over every product in the order, so two products with quantities 2 and 3
        // show 共5件.
        int itemCount = 0;
        for (OrderList.ResultValue.OrderReferenceProducts products : listOrder.get(i).orderReferenceProducts) {
            itemCount += products.quantity;
        }
        holer.tvNumber.setText("共" + itemCount + "件");
        // totalMoney is shown as delivered, with no number formatting.
        String totalMoneyStr = listOrder.get(i).totalMoney; // 订单总额
        holer.tvTotalAmount.setText("合计：" + totalMoneyStr);

        // Status 1 shows tvQuXiao and tvFuKuan. Status 2 shows tvWanShan, tvGenZong and tvTuiKuan.
        // Status 3 shows tvGenZong and tvShouHuo. Statuses 4 to 6 show only tvGenZong, and 7 adds
        // tvYanShou to it. Status 8 shows tvShanChu and tvGenZong and hides tvPingJia. Statuses 9
        // and 10 show tvShanChu. Every other button keeps the visibility the layout gives it.
        if (onlineStatusStr.equals("1")) {
            holer.tvQuXiao.setVisibility(View.VISIBLE);
            holer.tvFuKuan.setVisibility(View.VISIBLE);
        } else if (onlineStatusStr.equals("2")) {
            holer.tvWanShan.setVisibility(View.VISIBLE);
            holer.tvGenZong.setVisibility(View.VISIBLE);
            holer.tvTuiKuan.setVisibility(View.VISIBLE);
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
            holer.tvPingJia.setVisibility(View.GONE);
        } else if (onlineStatusStr.equals("9") || onlineStatusStr.equals("10")) {
            holer.tvShanChu.setVisibility(View.VISIBLE);
        }

        // 取消订单
        holer.tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler checks its listener only at click time and drops the click
                // when none is registered.
                if (tvQuXiaoInterface != null) {
                    tvQuXiaoInterface.tvQuXiao(v, orderId);
                }
            }
        });

        // 付款
        holer.tvFuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvFuKuanInterface != null) {
                    // Passes the whole order object, looked up by position when the click happens.
                    tvFuKuanInterface.tvFuKuan(v, listOrder.get(i));
                }
            }
        });

        // 完善订单
        holer.tvWanShan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvWanShanInterface != null) {
                    // tvWanShan, tvTuiKuan, tvShouHuo and tvPingJia pass only the view, so their
                    // listeners get no order data from the adapter.
                    tvWanShanInterface.tvWanShan(v);
                }
            }
        });

        // 退款
        holer.tvTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvTuiKuanInterface != null) {
                    tvTuiKuanInterface.tvTuiKuan(v);
                }
            }
        });

        // 跟踪
        holer.tvGenZong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvGenZongInterface != null) {
                    // Passes position and installationType along with orderId, so the receiver can
                    // tell which row and which installation type were tapped.
                    tvGenZongInterface.tvGenZong(v, orderId, i, installationType);
                }
            }
        });

        // 收货
        holer.tvShouHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShouHuoInterface != null) {
                    tvShouHuoInterface.tvShouHuo(v);
                }
            }
        });

        // 验收
        holer.tvYanShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvYanShouInterface != null) {
                    // Only the captured orderId goes with this click, the same as for tvQuXiao and
                    // tvShanChu.
                    tvYanShouInterface.tvYanShou(v, orderId);
                }
            }
        });

        // 删除订单
        holer.tvShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvShanChuInterface != null) {
                    tvShanChuInterface.tvShanChu(v, orderId);
                }
            }
        });

        // 评价
        holer.tvPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPingJiaInterface != null) {
                    tvPingJiaInterface.tvPingJia(v);
                }
            }
        });

        // item
        holer.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOncick != null) {
                    // A whole-row tap goes through ItemOncick's tvShouHuo method. That is a
                    // different callback from the TvShouHuoInterface used by the tvShouHuo button.
                    itemOncick.tvShouHuo(v, listOrder.get(i));
                }
            }
        });

        List<OrderList.ResultValue.OrderReferenceProducts> orderReferenceProductsList = listOrder.get(i).orderReferenceProducts;
        // A new nested adapter is built for every order row over that order's own product list,
        // and its constructor also runs Fresco.initialize.
        holer.adapter = new MyOrderItemAdapter(orderReferenceProductsList, context);
        holer.mlv.setAdapter(holer.adapter);

        holer.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
                if (onItemNumberState != null) {
                    // Whichever product row is tapped, the listener gets the enclosing order at i;
                    // the tapped product's position pI is not passed on.
                    onItemNumberState.onClick(pView, listOrder.get(i));
                }
            }
        });
        return convertView;
    }

    /**
     * Callback for taps inside an order's product list, carrying the tapped row view and its
     * order.
     */
    public interface OnItemNumberState {
        void onClick(View view,OrderList.ResultValue orderResult);
    }


    /**
     * Caches the view lookups for one order row. It is never set as a tag, so it lives only for
     * the single getView call that creates it.
     */
    class ViewHolder {
        LinearLayout llitem;
        TextView tvQuXiao;
        TextView tvFuKuan;
        TextView tvWanShan;
        TextView tvTuiKuan;
        TextView tvGenZong;
        TextView tvShouHuo;
        TextView tvYanShou;
        TextView tvShanChu;
        TextView tvPingJia;

        TextView tvOrderNumber;  // 订单号
        TextView tvState;  // 状态
        TextView tvPackageFeeType;  // 套餐费/安装费
        TextView tvPackageFee;  // 价格
        TextView tvNumber;   // 购买的商品的总件数
        TextView tvTotalAmount;  // 订单总额

        MyListView mlv;
        MyOrderItemAdapter adapter;
    }

    /**
     * Shows the products of one order, one row each, with image, title, price, quantity and up to
     * two attribute values. Rows are recycled: the holder is stored as the view tag on first
     * inflation and read back on reuse.
     */
    public static class MyOrderItemAdapter extends BaseAdapter {

        List<OrderList.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
        private Context context;

        public MyOrderItemAdapter(List<OrderList.ResultValue.OrderReferenceProducts> orderReferenceProductsList, Context context) {
            this.orderReferenceProductsList = orderReferenceProductsList;
            this.context = context;
            // Fresco is initialised on every construction, before any SimpleDraweeView row is
            // bound.
            Fresco.initialize(context);
        }

        @Override
        public int getCount() {
            return orderReferenceProductsList.size();
        }

        @Override
        public Object getItem(int i) {
            return orderReferenceProductsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            viewHoder hoder = null;
            // A recycled view already carries its holder as a tag, so the findViewById lookups run
            // only once per inflated row.
            if (view == null) {
                hoder = new viewHoder();
                view = LayoutInflater.from(context).inflate(R.layout.item_order_item, null);
                hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
                hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
                hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
                hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);
                hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }

            // 商品的图片
            MyFresco.myDownload4(hoder.imgItem, HttpUrl.port + orderReferenceProductsList.get(i).prodItem.mainImageUrl);
            // 商品的原价
            String originalPriceStr = orderReferenceProductsList.get(i).originalPrice;

            // 商品的优惠价
            double discountPriceDou = orderReferenceProductsList.get(i).discountPrice;
            // A positive discountPrice is shown as the price, and exactly zero falls back to the
            // originalPrice string. For example, discountPrice 88.0 shows 88.0 whatever
            // originalPrice holds.
            if (discountPriceDou > 0) {
                hoder.tvPrice.setText("" + discountPriceDou);
            } else if (discountPriceDou == 0) {
                hoder.tvPrice.setText("" + originalPriceStr);
            }

            // 商品的名称
            hoder.tvTitle.setText(orderReferenceProductsList.get(i).prodItem.name);

            // 商品的数量
            hoder.tvNumber.setText("x" + orderReferenceProductsList.get(i).quantity);

            // 产品属性
            List<OrderList.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList.get(i).prodItem.prodItemAttrs;
            // The first attribute goes to tvPower and the second to tvPiShu. With fewer attributes
            // the matching views are cleared.
            if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 0) {
                hoder.tvPower.setText(ProdItemAttrs1.get(0).attrValue);
            } else {
                hoder.tvPower.setText("");
            }
            if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 1) {
                hoder.tvPiShu.setText(ProdItemAttrs1.get(1).attrValue);
            } else {
                hoder.tvPiShu.setText("");
            }

            return view;
        }

        /**
         * Per-row view cache kept as the row's tag so that recycled rows skip the view lookups.
         */
        static class viewHoder {
            SimpleDraweeView imgItem;
            TextView tvTitle;
            TextView tvPower;
            TextView tvPiShu;
            TextView tvPraise;
            TextView tvPrice;
            TextView tvNumber;

        }
    }
}
