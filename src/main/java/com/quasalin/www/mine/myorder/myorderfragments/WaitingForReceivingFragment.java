/*
 * Shows a paged list of the user's orders fetched with onlineStatus=3 and lets the user confirm
 * receipt of one, which then drops out of the list. Swipes at either edge drive paging through
 * pos: a top pull reloads page 1 and a bottom pull asks for the next page. httpList3 and
 * httpConfirmReceive only start requests; their callbacks post messages to handler, and handler is
 * the only place that changes listOrder3 and the refresh spinner after a request. Message 1
 * carries a loaded page, 2 carries a confirm-receipt reply, and 3 reports a failed or non-"00"
 * page load. The id field links the confirm dialog to the reply that removes the row.
 */
package com.quasalin.www.mine.myorder.myorderfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quasalin.www.adapter.MyOrderCompletedAdapter3;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.ConfirmReceive;
import com.quasalin.www.domain.OrderList3;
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
 * 待收货
 */

public class WaitingForReceivingFragment extends BaseFragment {

    private RelativeLayout rl;
    private MyOrderCompletedAdapter3 orderItemAdapter3;
    private View view;
    private View viewConfirm;
    private MyDialog dialogConfirmReceive;
    private SwipyRefreshLayout swipy;
    private RecyclerView rv;
    /**
     * Holds the rows of every page loaded so far, in page order. It is handed to the adapter once,
     * in onCreateView, so rows must be added or removed here and then followed by
     * notifyDataSetChanged rather than by swapping in a new list.
     */
    List<OrderList3.ResultValue> listOrder3 = new ArrayList<>();
    //刷新数据的页数
    public int pos = 1;
    //用来传递值
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call rebuilds every view, the adapter and the confirm dialog. It also clears the
        // rows, so a recreated view always starts from an empty list.
        view = inflater.inflate(R.layout.fragment_waiting_for_receiving, container, false);
        swipy = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        swipy.setDirection(SwipyRefreshLayoutDirection.BOTH);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        orderItemAdapter3 = new MyOrderCompletedAdapter3(listOrder3, getActivity());
        rv.setAdapter(orderItemAdapter3);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog's content view is inflated once and reused. Each confirm click rebinds its
        // buttons in initConfirmReceive.
        viewConfirm = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_order, null);
        dialogConfirmReceive = new MyDialog(getActivity(), viewConfirm);
        dialogConfirmReceive.setCanceledOnTouchOutside(false);
        listOrder3.clear();
        myOnCick2();
        myOnClick();
        // This covers a page that is already visible when its view is made. Later visibility
        // changes are handled in setUserVisibleHint, which cannot load before the view exists.
        if (getUserVisibleHint()) {//默认显示的页卡在视图创建后加载
            httpList3();
        }
        return view;
    }

    private void myOnCick2() {
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The direction is matched by its enum name. Any direction other than TOP is
                // treated as a bottom pull, which moves to the next page: from pos 2, a bottom
                // pull requests page 3.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    pos = 1;
                    httpList3();
                } else {
                    pos++;
                    httpList3();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("待收货"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("待收货");
    }
    
    private void myOnClick() {
        orderItemAdapter3.orderTraceClick(new MyOrderCompletedAdapter3.TvOrderTrace() {

            @Override
            public void tvOrder(View v, int orderId, int installationType, OrderList3.ResultValue result) {
                // A type of 1 opens one tracking page keyed "orderNumStr", while 0 and 2 open
                // another keyed "orderTrack". Any other value does nothing on click.
                if (installationType == 1) {
                    //订单追踪
                    final String orderNumStr = result.orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(getActivity(), OrderTarcKingWebActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());

                } else if (installationType == 0 || installationType == 2) {
                    //安装费定制款
                    final String orderNumStr = result.orderNum;
                    Intent intent = new Intent();
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(getActivity(), OrderTrackingwebInstaLlationCostActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
            }
        });

        orderItemAdapter3.sureReceivedClick(new MyOrderCompletedAdapter3.TvSureReceived() {
            @Override
            public void tvSure(View v, int orderId) {
                // Records the clicked order in id before the dialog shows, so the confirm button
                // acts on this row and not on the last one confirmed.
                initConfirmReceive(viewConfirm, orderId);
                dialogConfirmReceive.show();
            }
        });


        orderItemAdapter3.setOnItemListener(new MyOrderCompletedAdapter3.OnItemListener() {
            @Override
            public void onClick(View v, int position, OrderList3.ResultValue result) {
                String orderNumStr = result.orderNum;
                int installationType = result.installationType;
                Intent intent = new Intent();
                intent.putExtra("orderNumStr", orderNumStr);
                intent.putExtra("installationType", installationType);
                intent.setClass(getActivity(), OrderDetailsActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });

    }

    private void initConfirmReceive(View viewConfirm, int orderId) {
        id = orderId;
        TextView tvCancel = (TextView) viewConfirm.findViewById(R.id.tvCancel);
        TextView tvServiceCall = (TextView) viewConfirm.findViewById(R.id.tvServiceCall);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogConfirmReceive.isShowing()) {
                    dialogConfirmReceive.dismiss();
                }
            }
        });

        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than a captured value, so the request goes out for
                // whichever order most recently opened the dialog.
                httpConfirmReceive(WaitingForReceivingFragment.this.id);
                if (dialogConfirmReceive.isShowing()) {
                    dialogConfirmReceive.dismiss();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the fragment. That is why the network callbacks post here instead of touching views
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A detached fragment has no activity, so the loaded page is dropped and no
                    // views are touched.
                    if (getActivity() == null) {
                        break;
                    }
                    OrderList3 orderList3 = (OrderList3) msg.obj;
                    List<OrderList3.ResultValue> list = orderList3.resultValue;
                    // Rows are appended before the checks below. For page 1 the list was already
                    // emptied in httpList3, so the result replaces the old rows.
                    listOrder3.addAll(list);
                    // An empty first page shows the rl layout and stops the spinner.
                    if (list.size() == 0 && pos == 1) {
                        rl.setVisibility(View.VISIBLE);
                        swipy.setRefreshing(false);
                    }
                    if (list.size() != 0) {
                        rl.setVisibility(View.GONE);
                        orderItemAdapter3.notifyDataSetChanged();
                        swipy.setRefreshing(false);
                    } else {
                        // An empty later page means the end was passed. pos steps back so the next
                        // bottom pull asks for the same page again: pos 4 returns nothing and
                        // becomes 3, and the next pull requests 4.
                        if (pos > 1) {
                            pos--;
                            MyToast.show(getActivity(), "已经到底了");
                            swipy.setRefreshing(false);
                        }
                    }
                    break;
                case 2:
                    if (getActivity() == null) {
                        break;
                    }
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ConfirmReceive>() {
                    }.getType();
                    ConfirmReceive confirmReceive = gson.fromJson(response, type);
                    // Only code "00" counts as a served request. Inside it, the boolean
                    // resultValue says whether the receipt was accepted.
                    if (confirmReceive.resultCode.equals("00")) {
                        boolean b = confirmReceive.resultValue;
                        if (b) {
                            Toast.makeText(getActivity(), "确认成功", Toast.LENGTH_SHORT).show();
                            // Removes only the first row whose orderId matches id, then stops. If
                            // no row matches, the list is left unchanged.
                            for (int i = 0; i < listOrder3.size(); i++) {
                                if (listOrder3.get(i).orderId == id) {
                                    listOrder3.remove(i);
                                    orderItemAdapter3.notifyDataSetChanged();
                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "确认失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Undoes the increment from a bottom pull so a retry asks for the same page.
                    // The guard keeps a failed page-1 load at pos 1.
                    if (pos > 1) {
                        pos--;
                    }
                    swipy.setRefreshing(false);
                    break;
            }
        }
    };

    public void httpList3() {
        // A first-page load clears the rows and redraws at once, so old rows vanish before the
        // reply arrives.
        if (pos == 1) {
            listOrder3.clear();
            orderItemAdapter3.notifyDataSetChanged();
        }
        ConsumerApp.consumerApp.refresh = "4";
        String userId = MyCommonUtils.getUserId(getActivity());
        // pos is read when the request is built, for example "...&onlineStatus=3&pageNumber=2" for
        // page 2. The values are joined without URL encoding.
        String url = HttpUrl.list + "?userId=" + userId + "&onlineStatus=3&pageNumber=" + pos;
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void myOnGetResponse(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList3>() {
                }.getType();
                OrderList3 orderList3 = gson.fromJson(result, type);
                // A response whose code is not "00" leaves the rows as they were, steps the page
                // back and stops the refresh spinner; failures are handled the same way.
                if ((orderList3.resultCode).equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderList3;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * A failed confirm request posts nothing, so the row stays in the list and no message is
     * shown.
     */
    private void httpConfirmReceive(int orderId) {
        id = orderId;
        //确认收货
        String url = HttpUrl.confirmReceive + "?orderId=" + orderId + "&userId=" + MyCommonUtils.getUserId(getActivity());
        Log.e("1", "路径：" + url);
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {

            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run. Then view is null and the load is left
        // to the check in onCreateView; once the view exists, each time the page becomes visible
        // it restarts from page 1.
        if (isVisibleToUser && view != null) {
            listOrder3.clear();
            pos = 1;
            httpList3();
        }
    }
}
