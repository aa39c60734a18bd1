/*
 * Lists the user's unpaid orders (onlineStatus=1) one page at a time in a RecyclerView. Pulling
 * down reloads from the first page and pulling up loads the next. A row opens the order details,
 * and its buttons cancel the order or start WeChat payment. The page number pos is shared state:
 * refresh, visibility and a successful cancel reset it to 1, load-more increments it, and an empty
 * or failed page rolls it back. Network callbacks post to handler with code 1 (a parsed page), 2
 * (list failure) or 3 (the raw cancel response). The first load happens in onCreateView if the tab
 * is already visible, otherwise in setUserVisibleHint once the view exists.
 */
package com.quasalin.www.mine.myorder.myorderfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderCompletedAdapter1;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.OrderList1;
import com.quasalin.www.domain.PayResultData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.payment.WeiXinPay;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;


import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 待付款订单
 */

public class PendingPaymentFragment extends BaseFragment {
    private RecyclerView rv;
    private MyOrderCompletedAdapter1 orderItemAdapter1;
    /**
     * Backing list given to the adapter. Every change to it is followed by notifyDataSetChanged.
     */
    private List<OrderList1.ResultValue> listOrder = new ArrayList<>();
    private View view;
    private RelativeLayout rl;
    private int id;
    private SwipyRefreshLayout swipy;
    /**
     * pos is 1-based. Load-more raises it before the request, and the handler lowers it again if
     * that page comes back empty or fails.
     */
    public int pos = 1;//订单列表页码
    private IWXAPI msgApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pending_payment, container, false);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        orderItemAdapter1 = new MyOrderCompletedAdapter1(listOrder, getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(orderItemAdapter1);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        swipy = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        swipy.setDirection(SwipyRefreshLayoutDirection.BOTH);
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // The WeChat API object is registered here and later passed to WeiXinPay.pay.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        //先清空数据，避免重复添加造成订单重复
        listOrder.clear();
        myOnCick2();
        myOnClick();
        //默认显示的页卡在视图创建后加载
        if (getUserVisibleHint()) {
            // Starts from the first page, because pos may still hold a higher page from before the
            // view was recreated.
            pos = 1;
            httpList1();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("待付款"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("待付款"); //统计页面结束
    }

    private void myOnCick2() {
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {//刷新加载更多
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The direction is compared by name. "TOP" means pull-down refresh, and any other
                // direction loads the next page.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    pos = 1;
                    httpList1();
                } else {
                    // Incremented before the request, so a failed or empty reply must undo it in
                    // the handler.
                    pos++;
                    httpList1();
                }
            }
        });
    }

    private void toOrderDetails(OrderList1.ResultValue orderResult) {
        //订单详情 订单编号、安装方式
        Intent intent = new Intent();
        intent.putExtra("orderNumStr", orderResult.orderNum);
        intent.putExtra("installationType", orderResult.installationType);
        intent.setClass(getActivity(), OrderDetailsActivity.class);
        startActivity(intent);
        MyCutscenes.myEntryAnim(getActivity());
    }

    private void myOnClick() {
        orderItemAdapter1.setOnItemListener(new MyOrderCompletedAdapter1.OnItemListener() {
            @Override
            public void onClick(View view, int position, OrderList1.ResultValue mResultValue) {
                toOrderDetails(mResultValue);
            }
        });
        //取消订单
        orderItemAdapter1.tvCancelOrderClick(new MyOrderCompletedAdapter1.TvCancelOrder() {
            @Override
            public void tvCancel(View view, int orderId) {
                id = orderId;
                // Code 3 hands the raw response to the handler's cancel branch.
                httpGet(HttpUrl.cancelOrder + orderId + "?userId=" + MyCommonUtils.getUserId(getActivity()), 3);
            }
        });
        //付款
        orderItemAdapter1.tvPayForClick(new MyOrderCompletedAdapter1.TvPayFor() {
            @Override
            public void tvPayFor(View view, OrderList1.ResultValue orderResult) {
                // Records this order in the static PayResultData fields before payment starts, so
                // code that reads them afterwards sees this order.
                PayResultData.orderIdStr = orderResult.orderId + "";
                PayResultData.orderNumStr = orderResult.orderNum;
                PayResultData.receiver = orderResult.receiver;
                PayResultData.cellNum = orderResult.mobile;
                PayResultData.address = orderResult.address;
                PayResultData.isCustom = "标准订单";
                // The amount is parsed from the totalMoney string. The first product's name is
                // used as the payment description.
                WeiXinPay.pay(getActivity(), msgApi, orderResult.orderNum, Double.valueOf(orderResult.totalMoney), orderResult.orderReferenceProducts.get(0).prodItem.name, null);
            }
        });
    }

    /**
     * 获取待付款订单列表数据
     */
    public void httpList1() {
        // Clears the list for a first-page load before the request goes out, so old rows vanish
        // even if the reply fails.
        if (pos == 1) {
            listOrder.clear();
            orderItemAdapter1.notifyDataSetChanged();
        }
        // Writes "2" to the app-wide refresh field. WholeFragment writes "1" there instead.
        ConsumerApp.consumerApp.refresh = "2";
        String userId = MyCommonUtils.getUserId(getActivity());
        String url = HttpUrl.list + "?userId=" + userId + "&onlineStatus=1&pageNumber=" + pos;
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList1>() {
                }.getType();
                // Parsed on the callback's thread. Only a "00" result is posted as code 1, and
                // anything else is posted as code 2.
                OrderList1 orderList = gson.fromJson(response, type);
                if (orderList.resultCode.equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderList;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    private void httpGet(String url, int what) {
        // OkHttpGetRequest is given the handler and the code. The code-3 branch then reads msg.obj
        // as the raw response string.
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpGetRequest(handler, what));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment has left its activity. In that case it is
            // dropped, because the toasts and views need one.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    OrderList1 orderList = (OrderList1) msg.obj;
                    List<OrderList1.ResultValue> list = orderList.resultValue;
                    listOrder.addAll(list);//加入订单
                    // The empty-state view shows only when the first page itself is empty. An
                    // empty later page leaves the loaded rows in place.
                    rl.setVisibility(list.size() == 0 && pos == 1 ? View.VISIBLE : View.GONE);
                    orderItemAdapter1.notifyDataSetChanged();
                    swipy.setRefreshing(false);
                    if (list.size() == 0 && pos > 1) {//没有更多数据了
                        // For example, if page 3 comes back empty, pos returns to 2, so the next
                        // pull-up asks for page 3 again.
                        pos--;
                        MyToast.show(getActivity(), "已经到底了");
                    }
                    break;
                case 2:
                    //列表请求失败
                    if (pos > 1) {
                        // Undoes the load-more increment, so the same page is requested again next
                        // time.
                        pos--;
                    }
                    swipy.setRefreshing(false);
                    break;
                case 3:
                    //取消
                    CancelOrder cancelOrder = new Gson().fromJson((String) msg.obj, CancelOrder.class);
                    // The list reloads from page 1 only when resultCode is "00" and resultValue is
                    // true. A non-"00" code gets a generic failure toast.
                    if (cancelOrder.resultCode.equals("00")) {
                        if (cancelOrder.resultValue) {
                            Toast.makeText(getActivity(), "订单已取消", Toast.LENGTH_SHORT).show();
                            pos = 1;
                            httpList1();
                        } else {
                            Toast.makeText(getActivity(), "取消订单失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view is null before onCreateView runs, and the first load happens there instead. This
        // check keeps an early visibility call from touching views that do not exist yet.
        if (isVisibleToUser && view != null) {//可见时刷新第一页
            listOrder.clear();
            pos = 1;
            httpList1();
        }
    }
}
