/*
 * Shows the user's orders with online status 5 as a list that reloads when pulled from the top and
 * loads more when pulled from the bottom, and lets the user confirm acceptance of an order from a
 * dialog. Both HTTP calls pass their results to the fragment's Handler as Messages: 1 for a list
 * page, 2 for an acceptance reply, and 3 for a failed or rejected list call. The page counter pos
 * is shared by the refresh listener, httpList4 and the handler. A load starts in onCreateView if
 * the tab is already visible, or in setUserVisibleHint once the view exists.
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
import com.quasalin.www.adapter.MyOrderCompletedAdapter;
import com.quasalin.www.adapter.MyOrderCompletedAdapter4;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.OrderCompleted;
import com.quasalin.www.domain.OrderList4;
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

public class InstallationFragment extends BaseFragment {

    private View view;
    private SwipyRefreshLayout swipy;    //SwipyRefreshLayout控件
    private RecyclerView rv;
    private ArrayList<OrderCompleted> completedList = new ArrayList<>();
    /**
     * Backing list for orderItemAdapter4, which is built on this same list, so changes made here
     * appear after notifyDataSetChanged.
     */
    List<OrderList4.ResultValue> listOrder4 = new ArrayList<>();
    private MyOrderCompletedAdapter orderItemAdapter;
    private MyOrderCompletedAdapter4 orderItemAdapter4;
    private View viewReceive;
    private MyDialog dialogConfirmOrder;
    private RelativeLayout rl;
    /**
     * One-based page number sent as pageNumber: 1 for a fresh load, raised for each load-more.
     */
    public int pos = 1;
    /**
     * Order id of the most recently tapped acceptance button, read by the dialog's confirm
     * listener and by handler case 2 to find the row to remove.
     */
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_installation, container, false);
        swipy = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);  //下拉刷新，上拉加载
        // With BOTH, onRefresh receives either a TOP or a bottom direction, which myOnCick2 turns
        // into reload or load-more.
        swipy.setDirection(SwipyRefreshLayoutDirection.BOTH);   //下拉刷新，上拉加载
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        //设置RecyclerView适配器
        orderItemAdapter4 = new MyOrderCompletedAdapter4(listOrder4, getActivity());
        rv.setAdapter(orderItemAdapter4);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载验收确认View
        viewReceive = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yanshou_order, null, false);
        // 创建验收确认的dialog
        dialogConfirmOrder = new MyDialog(getActivity(), viewReceive);
        dialogConfirmOrder.setCanceledOnTouchOutside(false);
        listOrder4.clear();
        // The listeners are registered after swipy and orderItemAdapter4 exist, because both
        // methods use them.
        myOnCick2();
        myOnclick();
        // setUserVisibleHint skips loading while view is still null, so a tab that is already
        // visible at creation loads here instead.
        if (getUserVisibleHint()) {//默认显示的页卡在视图创建后加载
            httpList4();
        }
        return view;
    }

    //页面统计开始
    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing; onPause ends it under the same page name.
        MobclickAgent.onPageStart("安装中");
    }

    //页面统计结束
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("安装中");
    }

    //下拉刷新，上拉加载点击事件
    private void myOnCick2() {
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The direction is matched by name. TOP reloads from page 1, and any other
                // direction asks for the next page, e.g. pos 2 becomes 3.
                if (direction.toString().equals("TOP")) {
                    pos = 1;
                    httpList4();
                } else {
                    pos++;
                    httpList4();
                }
            }
        });
    }

    // 设置监听方法
    private void myOnclick() {
        // 追踪
        orderItemAdapter4.tvGenZongOnClick(new MyOrderCompletedAdapter4.TvGenZongInterface() {
            @Override
            public void tvGenZong(View v, int orderId, int installationType, OrderList4.ResultValue orderList) {
                MobclickAgent.onEvent(getActivity(), "85");
                if (installationType == 1) {    //跳转订单跟踪页面
                    String orderNumStr = orderList.orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(getActivity(), OrderTarcKingWebActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else if (installationType == 0 || installationType == 2) {  //跳转安装费用订单跟踪页面
                    String orderNumStr = orderList.orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(getActivity(), OrderTrackingwebInstaLlationCostActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
            }
        });
        // 验收
        orderItemAdapter4.tvYanShouOnClick(new MyOrderCompletedAdapter4.TvYanShouInterface() {
            @Override
            public void tvYanShou(View v, int orderId) {
                // The dialog buttons are rebound to this order before the dialog is shown.
                initDialogConfirmOrder(viewReceive, orderId);
                dialogConfirmOrder.show();
            }
        });
        // 整个条目
        orderItemAdapter4.setOnItemListener(new MyOrderCompletedAdapter4.OnItemListener() {
            @Override
            public void onClick(View view, int position, OrderList4.ResultValue orderList) {
                MobclickAgent.onEvent(getActivity(), "84");
                String orderNumStr = orderList.orderNum;
                int installationType = orderList.installationType;
                Intent intent = new Intent();
                intent.putExtra("orderNumStr", orderNumStr);
                intent.putExtra("installationType", installationType);
                intent.setClass(getActivity(), OrderDetailsActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    private void initDialogConfirmOrder(View viewReceive, final int orderId) {
        // The confirm listener reads this field when it is clicked, not the captured parameter;
        // handler case 2 matches rows against the same field.
        this.id = orderId;
        TextView tvCancel = (TextView) viewReceive.findViewById(R.id.tvCancel);
        TextView tvServiceCall = (TextView) viewReceive.findViewById(R.id.tvServiceCall);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏dialog
                if (dialogConfirmOrder.isShowing()) {
                    dialogConfirmOrder.dismiss();
                }
            }
        });

        tvServiceCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes; its result arrives later as
                // message 2.
                httpConfirmOrder(id);

                // 隐藏dialog
                if (dialogConfirmOrder.isShowing()) {
                    dialogConfirmOrder.dismiss();
                }
            }
        });
    }


    //获取第四个数据项接口
    public void httpList4() {
        // A fresh load (pos 1) empties the list and refreshes the view at once, while later pages
        // are appended to what is already shown.
        if (pos == 1) {
            listOrder4.clear();
            orderItemAdapter4.notifyDataSetChanged();
        }
        final int onlineStatus = 5;
        // Records the same status value, "5", in the application-wide refresh field.
        ConsumerApp.consumerApp.refresh = "5";
        String userIdString = MyCommonUtils.getUserId(getActivity());
        // Query values are joined without encoding, e.g. pos 3 ends the URL with "&pageNumber=3".
        String url = HttpUrl.list + "?" + "userId=" + userIdString + "&onlineStatus=" + onlineStatus + "&pageNumber=" + pos;

        OkHttpPackage httpPackage = new OkHttpPackage();

        // Neither callback touches views. Both post to handler, which does all list and view
        // updates.
        httpPackage.httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList4>() {
                }.getType();
                OrderList4 orderListItem = gson.fromJson(response, type);
                // Responses with any code other than "00" leave the list as it was and, as a
                // failure does, step the page back and stop the spinner.
                if (orderListItem.resultCode.equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderListItem;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * Dispatches on msg.what: 1 appends a list page, 2 handles an acceptance reply, and 3 undoes a
     * page step after a failed list call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Once the fragment is detached, getActivity returns null and late replies are dropped
            // here.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // 订单列表
                case 1:
                    OrderList4 orderListItem4 = (OrderList4) msg.obj;
                    List<OrderList4.ResultValue> listItem4 = orderListItem4.resultValue;
                    // Rows are appended before the checks below; a page-1 load has already cleared
                    // the list in httpList4.
                    listOrder4.addAll(listItem4);
                    // The empty-state layout is shown only when the very first page has no rows,
                    // and hidden again once a page brings rows.
                    if (listItem4.size() == 0 && pos == 1) {
                        rl.setVisibility(View.VISIBLE);
                        swipy.setRefreshing(false);
                    }
                    if (listItem4.size() != 0) {
                        rl.setVisibility(View.GONE);
                        orderItemAdapter4.notifyDataSetChanged();
                        swipy.setRefreshing(false);
                    } else {
                        // An empty later page means the end of the list. For example, if page 3
                        // returns nothing, pos goes back to 2, so the next load-more asks for page
                        // 3 again.
                        if (pos > 1) {
                            pos--;
                            MyToast.show(getActivity(), "已经到底了");
                            swipy.setRefreshing(false);
                        }
                    }
                    break;
                // 验收结果
                case 2:
                    // The acceptance reply is posted as raw text and parsed here.
                    String responseYanShou = (String) msg.obj;
                    Gson gsonYanShou = new Gson();
                    Type typeYanShou = new TypeToken<CancelOrder>() {
                    }.getType();
                    CancelOrder cancelOrderYanShou = gsonYanShou.fromJson(responseYanShou, typeYanShou);
                    if (cancelOrderYanShou.resultCode.equals("00")) {
                        boolean isSuccess = cancelOrderYanShou.resultValue;
                        if (isSuccess) {
                            Toast.makeText(getActivity(), "订单验收通过", Toast.LENGTH_SHORT).show();
                            // Only the first row whose orderId equals id is removed, and the loop
                            // stops there.
                            for (int i = 0; i < listOrder4.size(); i++) {
                                if (listOrder4.get(i).orderId == id) {
                                    listOrder4.remove(i);
                                    orderItemAdapter4.notifyDataSetChanged();
                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "订单验收失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 列表请求失败
                case 3:
                    // This undoes the load-more step, e.g. a failed request for page 4 leaves pos
                    // at 3, while pos 1 stays at 1.
                    if (pos > 1) {
                        pos--;
                    }
                    swipy.setRefreshing(false);
                    break;
            }
        }
    };

    // 确认订单
    private void httpConfirmOrder(final int id) {
        String userIdString = MyCommonUtils.getUserId(getActivity());
        final String url = HttpUrl.confirmOrder + "?orderId=" + id + "&userId=" + userIdString;

        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                // The raw body goes to handler case 2, which parses it and updates the list.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible after its view exists, the list is reloaded from page 1, so
        // it reflects the current order status.
        if (isVisibleToUser && view != null) {
            // 更新订单状态（安装中）
            listOrder4.clear();
            pos = 1;
            httpList4();
        }
    }
}
