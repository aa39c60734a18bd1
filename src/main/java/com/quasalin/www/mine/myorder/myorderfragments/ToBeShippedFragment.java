/*
 * Shows one paged list of orders from the server in a RecyclerView inside a swipe layout that
 * pulls both ways, and lets the user open an order's details, track it, or delete it after a
 * confirmation dialog. The list and delete request callbacks do no view work themselves: each
 * posts a Message to the fragment's handler, which appends pages, toggles the empty view, removes
 * deleted rows and stops the spinner. The page number pos and the row list listOrder2 are shared
 * by the refresh listener, httpList2, the handler and setUserVisibleHint. Loading starts in
 * onCreateView when the fragment is already visible, and otherwise when it becomes visible.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderCompletedAdapter2;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.OrderList2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.myorder.OrderTarcKingWebActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingwebInstaLlationCostActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 待发货订单
 */

public class ToBeShippedFragment extends BaseFragment {
    private RecyclerView rv;
    private MyOrderCompletedAdapter2 orderItemAdapter2;
    /**
     * The adapter is given this same list instance, so every change is made in place and followed
     * by notifyDataSetChanged; replacing the list would leave the adapter showing the old one.
     */
    private List<OrderList2.ResultValue> listOrder2 = new ArrayList<>();
    private View view;
    private RelativeLayout rl;
    /**
     * Order id from the most recently opened delete dialog; the confirm button and the handler's
     * delete case both read it later, so opening a new dialog overwrites it.
     */
    private int id;
    private SwipyRefreshLayout swipy;
    /**
     * Starts at 1; a pull from the bottom raises it before the request, and the handler lowers it
     * again when that page fails or comes back empty.
     */
    public int pos = 1;//订单列表页码
    /**
     * A new dialog is built on every delete tap; the dialog's buttons read this field to dismiss
     * it.
     */
    private MyDialog dialogDeleteOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_to_be_shipped, container, false);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        // The adapter is created here before the listeners are attached, because myOnClick
        // registers its callbacks on this instance.
        orderItemAdapter2 = new MyOrderCompletedAdapter2(listOrder2, getActivity());
        //设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置adapter
        rv.setAdapter(orderItemAdapter2);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        swipy = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        // BOTH allows a pull from the top, which reloads page 1, and a pull from the bottom, which
        // asks for the next page.
        swipy.setDirection(SwipyRefreshLayoutDirection.BOTH);

        //先清空数据，避免重复添加造成订单重复
        listOrder2.clear();
        myOnCick2();
        myOnClick();
        if (getUserVisibleHint()) {//默认显示的页卡在视图创建后加载
            httpList2();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed in onResume and onPause, so each start is paired with its
        // end.
        MobclickAgent.onPageStart("\u5f85\u53d1\u8d27"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u5f85\u53d1\u8d27"); //统计页面结束
    }

    private void myOnCick2() {
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {//刷新加载更多
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Any direction other than TOP is treated as load more. Example: with pages 1 and
                // 2 loaded pos is 2, a bottom pull requests pageNumber=3, and if that page is
                // empty the handler sets pos back to 2.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    pos = 1;
                    httpList2();
                } else {
                    pos++;
                    httpList2();
                }
            }
        });
    }

    /**
     * 删除订单弹窗
     */
    private void initDaialogDeleteOrder(View viewDialog, int orderId) {
        // Kept in a field because the click listener below and the handler's delete case run after
        // this method returns.
        id = orderId;
        TextView tvCancel = (TextView) viewDialog.findViewById(R.id.tvCancel);
        TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is sent here; the row is removed later, when the handler gets a
                // successful reply.
                httpDeleteOrder(id);
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });

    }

    private void myOnClick() {
        // Tapping a row opens the details screen with the row's order number and installation type
        // as extras.
        orderItemAdapter2.setOnItemListener(new MyOrderCompletedAdapter2.OnItemListener() {
            @Override
            public void onClick(View v, int position, OrderList2.ResultValue resultValue) {
                //订单详情 订单编号、安装方式
                String orderNumStr = resultValue.orderNum;
                int installationType = resultValue.installationType;
                Intent intent = new Intent();
                intent.putExtra("orderNumStr", orderNumStr);
                intent.putExtra("installationType", installationType);
                intent.setClass(getActivity(), OrderDetailsActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
        //删除订单
        orderItemAdapter2.tvShanChuOnClick(new MyOrderCompletedAdapter2.TvShanChuInterface() {
            @Override
            public void tvShanChu(View v, int orderId) {
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "86");//待发货删除

                //弹窗确认删除
                View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_order, null);
                initDaialogDeleteOrder(viewDialog, orderId);
                dialogDeleteOrder = new MyDialog(getActivity(), viewDialog);
                dialogDeleteOrder.setCanceledOnTouchOutside(false);
                dialogDeleteOrder.show();
            }
        });
        //追踪 跟踪按钮
        orderItemAdapter2.tvGenZongOnClick(new MyOrderCompletedAdapter2.TvGenZongInterface() {
            @Override
            public void tvGenZong(View v, int orderId, int installationType, OrderList2.ResultValue resultValue) {
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "85");//待发货追踪
                //按安装方式选择追踪页面
                if (installationType == 1) {
                    //订单追踪web 快递追踪 订单编号
                    String orderNumStr = resultValue.orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(getActivity(), OrderTarcKingWebActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
                if (installationType == 0 || installationType == 2) {
                    //友链员追踪
                    String orderNumStr = resultValue.orderNum;

                    //订单追踪web 订单编号
                    Intent intent = new Intent();
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(getActivity(), OrderTrackingwebInstaLlationCostActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
            }
        });
    }

    /**
     * 获取待发货订单列表数据
     */
    public void httpList2() {
        // Page 1 empties the rows before the request, so a top pull clears the list at once; later
        // pages keep the rows and append to them.
        if (pos == 1) {
            listOrder2.clear();
            orderItemAdapter2.notifyDataSetChanged();
        }
        ConsumerApp.consumerApp.refresh = "3";
        String userId = MyCommonUtils.getUserId(getActivity());
        // The query carries the user id, a fixed onlineStatus of 2 and the current page; with pos
        // 3 it ends in pageNumber=3.
        String url = HttpUrl.list + "?userId=" + userId + "&onlineStatus=2" + "&pageNumber=" + pos;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList2>() {
                }.getType();
                // The response is parsed in the callback and only the parsed object is sent on to
                // the handler.
                OrderList2 orderList2 = gson.fromJson(response, type);
                // Any result code other than "00" leaves the rows as they were, steps the page back
                // and stops the spinner, as a failure does.
                if (orderList2.resultCode.equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderList2;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    private void httpDeleteOrder(int orderId) {
        String userId = MyCommonUtils.getUserId(getActivity());
        String url = HttpUrl.deleteOrder + "?orderId=" + orderId + "&userId=" + userId;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // A transport failure posts no message, so no toast is shown and the row stays in the
        // list.
        okHttpPackage.httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                // The raw response text is posted; it is parsed in the handler's case 2.
                Message msgShanChu = handler.obtainMessage();
                msgShanChu.what = 2;
                msgShanChu.obj = response;
                handler.sendMessage(msgShanChu);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached from its activity, late messages are dropped before
            // they touch views or show toasts.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // what 1 carries a parsed list page, what 2 the raw delete response and what 3 a
                // failed list request.
                case 1:
                    OrderList2 orderList2 = (OrderList2) msg.obj;
                    List<OrderList2.ResultValue> list = orderList2.resultValue;
                    // Rows are appended before the size checks; on page 1 the list was already
                    // cleared in httpList2.
                    listOrder2.addAll(list);//加入订单
                    // The empty view is shown only when the first page has no rows, and hidden
                    // again once a page brings rows.
                    if (list.size() == 0 && pos == 1) {//第一页无数据
                        rl.setVisibility(View.VISIBLE);
                        swipy.setRefreshing(false);
                    }
                    if (list.size() != 0) {
                        rl.setVisibility(View.GONE);
                        orderItemAdapter2.notifyDataSetChanged();
                        swipy.setRefreshing(false);
                    } else {//没有更多数据了
                        // An empty page after the first moves pos back, so the next bottom pull
                        // asks for that same page again.
                        if (pos > 1) {
                            pos--;
                            MyToast.show(getActivity(), "\u5df2\u7ecf\u5230\u5e95\u4e86");
                            swipy.setRefreshing(false);
                        }
                    }
                    break;

                case 2:
                    //删除订单
                    String responseShanChu = (String) msg.obj;
                    Gson gsonShanChu = new Gson();
                    Type typeShanChu = new TypeToken<CancelOrder>() {
                    }.getType();
                    CancelOrder cancelOrderShanChu = gsonShanChu.fromJson(responseShanChu, typeShanChu);
                    if (cancelOrderShanChu.resultCode.equals("00")) {
                        boolean isSuccess = cancelOrderShanChu.resultValue;
                        if (isSuccess) {
                            Toast.makeText(getActivity(), "\u8ba2\u5355\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
                            // Rows are found by the stored order id, not by adapter position, so
                            // row order does not affect which row is matched.
                            for (int i = 0; i < listOrder2.size(); i++) {
                                if (listOrder2.get(i).orderId == id) {
                                    listOrder2.remove(i);
                                    orderItemAdapter2.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "\u8ba2\u5355\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // A failed or rejected page is undone in the same way. Example: a request for
                    // page 3 fails, pos drops to 2, and the next bottom pull asks for page 3
                    // again; page 1 is never lowered.
                    if (pos > 1) {
                        pos--;
                    }
                    swipy.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has run, view is null and no request is made; onCreateView then
        // loads if the fragment is visible. After that, each time the fragment becomes visible it
        // reloads from page 1.
        if (isVisibleToUser && view != null) {//可见时刷新第一页
            listOrder2.clear();
            pos = 1;
            httpList2();
        }
    }
}
