/*
 * Shows the user's orders fetched with isAfterSale=1 in a list, with delete, open-details and
 * tracking actions on each row. onCreate builds the views and adapter, requests the list, and then
 * registers the row and button callbacks on that adapter. Network replies reach one Handler keyed
 * by message code: 1 carries a parsed list page and 4 the raw reply to a delete request. listOrder
 * is shared state: list replies append to it, and a successful delete clears it and requests the
 * list again. Tracking opens one of two web screens depending on the row's installationType.
 */
package com.quasalin.www.mine.myorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderCompletedAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.OrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.myorder.OrderTarcKingWebActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingwebInstaLlationCostActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 退款管理--退款界面
 */
public class RefundOrderActivity extends BaseActivity {

    private RecyclerView rvRefundOrder;
    private MyOrderCompletedAdapter mAdapter;
    /**
     * Passed to the adapter at construction; the handler appends to it and clears it, then calls
     * notifyDataSetChanged so the rows follow.
     */
    private List<OrderList.ResultValue> listOrder = new ArrayList<>();
    private SwipyRefreshLayout swipyrefreshlayout;//刷新控件
    private RelativeLayout rlNoOrders;
    /**
     * Inflated once in initView and reused for every delete; its button listeners are rebound
     * before each show with the current order id.
     */
    private View viewDialog2;
    private MyDialog dialogDeleteOrder;
    /**
     * Replaced by each parsed list reply in httpList.
     */
    private OrderList orderList = new OrderList();
    /**
     * Sent as the pageNumber query parameter by httpList; starts at 1.
     */
    int pageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        initView();
        // initView must run before this call and before the listener setup, because the list reply
        // and both myOnclick and myOnClick use the adapter and views it creates.
        httpList();
        myOnclick();
        //条目上面按钮事件
        myOnClick(mAdapter);
    }

    @Override
    public void initView() {
        rvRefundOrder = (RecyclerView) findViewById(R.id.rvRefundOrder);
        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        rlNoOrders = (RelativeLayout) findViewById(R.id.rlNoOrders);

        mAdapter = new MyOrderCompletedAdapter(listOrder, this);
        rvRefundOrder.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        rvRefundOrder.setAdapter(mAdapter);//设置适配器

        // BOTH lets the user pull at the top or the bottom; the listener set in myOnclick only
        // stops the indicator, so pulling does not reload data.
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);//设置刷新方向

        //删除订单对话框
        viewDialog2 = LayoutInflater.from(RefundOrderActivity.this).inflate(R.layout
                .dialog_delete_order, null);
        dialogDeleteOrder = new MyDialog(RefundOrderActivity.this, viewDialog2);
        // The dialog can then be closed only through its own cancel or confirm buttons.
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
    }

    /**
     * 点击事件
     */
    @Override
    public void myOnclick() {
        /**
         * 删除订单事件
         */
        mAdapter.tvShanChuOnClick(new MyOrderCompletedAdapter.TvShanChuInterface() {
            @Override
            public void tvShanChu(View v, int orderId) {
                // Rebinding the dialog buttons before showing it makes the confirm button delete
                // the order of the row just tapped, not one tapped earlier.
                initDaialogDeleteOrder(viewDialog2, orderId);
                dialogDeleteOrder.show();
            }
        });

        /**
         * 条目点击事件
         */
        mAdapter.setOnItemNumberState(new MyOrderCompletedAdapter.OnItemNumberState() {
            @Override
            public void onClick(View v, OrderList.ResultValue resultValue) {
                Logger.e("------------条目点击事件--------------");
                String orderNumStr = resultValue.orderNum;
                int installationType = resultValue.installationType;
                Intent intent = new Intent();
                intent.putExtra("orderNumStr", orderNumStr);
                intent.putExtra("installationType", installationType);
                // Along with the order number and installation type, the details screen receives
                // this class's name under the key "tag".
                intent.putExtra("tag", "RefundOrderActivity");
                intent.setClass(RefundOrderActivity.this, OrderDetailsActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(RefundOrderActivity.this);
            }
        });

        //返回
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新时直接结束刷新状态
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                swipyrefreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * 订单跟踪点击事件
     *
     * @param mAdapter
     */
    private void myOnClick(MyOrderCompletedAdapter mAdapter) {
        mAdapter.tvGenZongOnClick(new MyOrderCompletedAdapter.TvGenZongInterface() {
            @Override
            public void tvGenZong(View v, int orderId, int pos, int installationType) {
                // The order number is taken from listOrder at pos, not from orderId. Type 1 opens
                // OrderTarcKingWebActivity with extra "orderNumStr"; types 0 and 2 open
                // OrderTrackingwebInstaLlationCostActivity with extra "orderTrack"; any other
                // value does nothing.
                if (installationType == 1) {
                    String orderNumStr = listOrder.get(pos).orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(RefundOrderActivity.this, OrderTarcKingWebActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(RefundOrderActivity.this);
                } else if (installationType == 0 || installationType == 2) {
                    String orderNumStr = listOrder.get(pos).orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(RefundOrderActivity.this,
                            OrderTrackingwebInstaLlationCostActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(RefundOrderActivity.this);
                }
            }
        });
    }

    /**
     * 删除订单的dialog
     *
     * @param viewDialog
     * @param orderId
     */
    private void initDaialogDeleteOrder(final View viewDialog, final int orderId) {
        // setOnClickListener replaces the earlier listeners on these views, so only the order id
        // from the latest call is bound.
        TextView tvCancel = (TextView) viewDialog.findViewById(R.id.tvCancel);
        TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });

        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request starts, without waiting for the reply;
                // the outcome is reported later by handler case 4.
                httpDeleteOrder(orderId);
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }

            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void httpDeleteOrder(int orderId) {
        String userId = MyCommonUtils.getUserId(this);
        // Both ids go in the query string of a GET, e.g. orderId 42 gives deleteOrder +
        // "?orderId=42&userId=" followed by the stored user id.
        String url = HttpUrl.deleteOrder + "?orderId=" + orderId + "&userId=" + userId;
        new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage
                .HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                // Only the raw body is passed on, with what = 4; it is parsed as CancelOrder in
                // handleMessage.
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 订单列表数据
     */
    public void httpList() {
        String userId = MyCommonUtils.getUserId(RefundOrderActivity.this);
        // Asks for page pageNumber of this user's orders with isAfterSale=1.
        String url = HttpUrl.list + "?isAfterSale=1&userId=" + userId + "&pageNumber=" +
                pageNumber;
        new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage
                .HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList>() {
                }.getType();
                // Parsed in the callback, which also overwrites the orderList field; only a reply
                // whose resultCode is "00" is handed to the handler, so any other code leaves the
                // screen unchanged.
                orderList = gson.fromJson(response, type);
                if (orderList.resultCode.equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderList;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 订单列表数据handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OrderList orderList = (OrderList) msg.obj;
                    // A non-empty page hides the empty-state view and shows the list; an empty
                    // page does the opposite. Each visibility is compared first so it is only set
                    // when it changes.
                    if (orderList.resultValue.size() > 0) {
                        if (rlNoOrders.getVisibility() != View.GONE) {
                            rlNoOrders.setVisibility(View.GONE);
                        }
                        if (swipyrefreshlayout.getVisibility() != View.VISIBLE) {
                            swipyrefreshlayout.setVisibility(View.VISIBLE);
                        }
                        // Rows are appended, not replaced, so reloading after a delete relies on
                        // case 4 clearing listOrder first; otherwise the old rows would appear
                        // twice.
                        listOrder.addAll(orderList.resultValue);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (rlNoOrders.getVisibility() != View.VISIBLE) {
                            rlNoOrders.setVisibility(View.VISIBLE);
                        }
                        if (swipyrefreshlayout.getVisibility() != View.GONE) {
                            swipyrefreshlayout.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 4:
                    //删除订单
                    CancelOrder cancelOrder = new Gson().fromJson((String) msg.obj, CancelOrder.class);
                    // A delete counts only when resultCode is "00" and resultValue is true; then
                    // the list is cleared and page pageNumber requested again so the removed row
                    // disappears.
                    if (cancelOrder.resultCode.equals("00") && cancelOrder.resultValue) {
                        MyToast.show(RefundOrderActivity.this, "订单已删除");
                        listOrder.clear();
                        httpList();
                    } else {
                        MyToast.show(RefundOrderActivity.this, "订单删除失败");
                    }
                    break;
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * App Indexing API 的页面动作
     */
    public Action getIndexApiAction() {
        // Builds an App Indexing ViewAction with a completed status whose object is a Thing named
        // "RefundOrder Page" with the given URL.
        Thing object = new Thing.Builder()
                .setName("RefundOrder Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }
}
