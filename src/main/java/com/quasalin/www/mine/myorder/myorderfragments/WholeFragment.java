/*
 * Lists all of the user's orders, whatever their status, one page at a time in a ListView with
 * pull-down refresh and pull-up load-more. Each row offers details, cancel, WeChat payment,
 * acceptance, delete (after a confirmation dialog) and tracking. pos is the shared page number:
 * refresh, visibility and any successful action reset it to 1, load-more increments it, and an
 * empty or failed page rolls it back. Callbacks post to handler with code 1 (a parsed page), 2, 3
 * or 4 (the raw delete, cancel or acceptance response) or 5 (list failure). The first load happens
 * in onCreateView if the tab is already visible, otherwise in setUserVisibleHint once the view
 * exists.
 */
package com.quasalin.www.mine.myorder.myorderfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderCompletedAdapter0;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.OrderList;
import com.quasalin.www.domain.PayResultData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.payment.WeiXinPay;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;


import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */

public class WholeFragment extends BaseFragment {
    private ListView lv;
    private MyOrderCompletedAdapter0 orderItemAdapter0;
    /**
     * Backing list given to the adapter. The tracking callback also reads an order number from it
     * by row position.
     */
    private List<OrderList.ResultValue> listOrder = new ArrayList<>();
    private View view;
    private RelativeLayout rl;
    /**
     * Set by the cancel, acceptance and delete actions. The delete dialog's confirm button reads
     * it when tapped to build its URL.
     */
    private int id;
    private SwipyRefreshLayout swipy;
    /**
     * pos is 1-based. Load-more raises it before the request, and the handler lowers it again if
     * that page is empty or fails.
     */
    public int pos = 1;//订单列表页码
    private MyDialog dialogDeleteOrder;
    private IWXAPI msgApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_whole, container, false);
        lv = (ListView) view.findViewById(R.id.lv);
        orderItemAdapter0 = new MyOrderCompletedAdapter0(listOrder, getActivity());
        lv.setAdapter(orderItemAdapter0);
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
            httpList();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全部订单"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部订单"); //统计页面结束
    }

    private void myOnCick2() {
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {//刷新加载更多
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The direction is compared by name. "TOP" means refresh from page 1, and any
                // other direction loads the next page.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    pos = 1;
                    httpList();
                } else {
                    pos++;
                    httpList();
                }
            }
        });
    }

    /**
     * 删除订单弹窗
     */
    private void initDaialogDeleteOrder(View viewDialog, int orderId) {
        // Saves the order before the dialog opens, because the confirm listener builds its URL
        // from this field, not from the parameter.
        id = orderId;
        TextView tvCancel = (TextView) viewDialog.findViewById(R.id.tvCancel);
        TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps dismiss from running on a dialog that is already
                // closed.
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 sends the raw response to the shared action branch, which shows the
                // delete messages.
                httpGet(HttpUrl.deleteOrder + "?orderId=" + id + "&userId=" + MyCommonUtils.getUserId(getActivity()), 2);
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }

    private void toOrderDetails(OrderList.ResultValue orderResult) {
        //订单详情 订单编号、安装方式
        Intent intent = new Intent();
        intent.putExtra("orderNumStr", orderResult.orderNum);
        intent.putExtra("installationType", orderResult.installationType);
        intent.setClass(getActivity(), OrderDetailsActivity.class);
        startActivity(intent);
        MyCutscenes.myEntryAnim(getActivity());
    }

    private void myOnClick() {
        // Both the row callback and the order-number callback open the same details screen.
        orderItemAdapter0.setItemOncick(new MyOrderCompletedAdapter0.ItemOncick() {
            @Override
            public void tvShouHuo(View v, OrderList.ResultValue orderResult) {
                toOrderDetails(orderResult);
            }
        });
        orderItemAdapter0.setOnItemNumberState(new MyOrderCompletedAdapter0.OnItemNumberState() {
            @Override
            public void onClick(View view, OrderList.ResultValue orderResult) {
                toOrderDetails(orderResult);
            }
        });
        //取消订单
        orderItemAdapter0.tvQuXiaoOnClick(new MyOrderCompletedAdapter0.TvQuXiaoInterface() {
            @Override
            public void tvQuXiao(View v, int orderId) {
                id = orderId;
                // The cancel endpoint takes orderId as part of the path, unlike the delete and
                // acceptance URLs.
                httpGet(HttpUrl.cancelOrder + orderId + "?userId=" + MyCommonUtils.getUserId(getActivity()), 3);
            }
        });
        //付款
        orderItemAdapter0.tvFuKuanOnClick(new MyOrderCompletedAdapter0.TvFuKuanInterface() {
            @Override
            public void tvFuKuan(View v, OrderList.ResultValue orderResult) {
                PayResultData.orderIdStr = orderResult.orderId + "";
                PayResultData.orderNumStr = orderResult.orderNum;
                PayResultData.receiver = orderResult.receiver;
                PayResultData.cellNum = orderResult.mobile;
                PayResultData.address = orderResult.address;
                // Records this order in the static PayResultData fields before payment starts, so
                // code that reads them afterwards sees this order.
                PayResultData.isCustom = "标准订单";
                // The amount is parsed from the totalMoney string. The first product's name is
                // used as the payment description.
                WeiXinPay.pay(getActivity(), msgApi, orderResult.orderNum, Double.valueOf(orderResult.totalMoney), orderResult.orderReferenceProducts.get(0).prodItem.name, null);
            }
        });
        //验收
        orderItemAdapter0.tvYanShouOnClick(new MyOrderCompletedAdapter0.TvYanShouInterface() {
            @Override
            public void tvYanShou(View v, int orderId) {
                id = orderId;
                httpGet(HttpUrl.confirmOrder + "?orderId=" + orderId + "&userId=" + MyCommonUtils.getUserId(getActivity()), 4);
            }
        });
        //删除订单
        orderItemAdapter0.tvShanChuOnClick(new MyOrderCompletedAdapter0.TvShanChuInterface() {
            @Override
            public void tvShanChu(View v, int orderId) {
                View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_order, null);
                initDaialogDeleteOrder(viewDialog, orderId);
                dialogDeleteOrder = new MyDialog(getActivity(), viewDialog);
                // Touching outside does not close the dialog, so only its two buttons can.
                dialogDeleteOrder.setCanceledOnTouchOutside(false);
                dialogDeleteOrder.show();
            }
        });
        //跟踪
        orderItemAdapter0.tvGenZongOnClick(new MyOrderCompletedAdapter0.TvGenZongInterface() {
            @Override
            public void tvGenZong(View v, int orderId, int position, int installationType) {
                // The order number comes from listOrder at the given row, while installationType
                // comes from the callback arguments.
                String orderNumStr = listOrder.get(position).orderNum;
                Intent intent = new Intent();
                // Type 1 opens express tracking under the key "orderNumStr". Any other type opens
                // installation-cost tracking under the key "orderTrack".
                if (installationType == 1) {
                    //快递追踪
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(getActivity(), OrderTarcKingWebActivity.class);
                } else {
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(getActivity(), OrderTrackingwebInstaLlationCostActivity.class);
                }
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    /**
     * 获取全部订单列表数据
     */
    public void httpList() {
        // Clears the list for a first-page load before the request goes out, so old rows vanish
        // even if the reply fails.
        if (pos == 1) {
            listOrder.clear();
            orderItemAdapter0.notifyDataSetChanged();
        }
        // Writes "1" to the app-wide refresh field. PendingPaymentFragment writes "2" there
        // instead.
        ConsumerApp.consumerApp.refresh = "1";
        String userId = MyCommonUtils.getUserId(getActivity());
        // There is no onlineStatus parameter, so orders of every status come back.
        String url = HttpUrl.list + "?userId=" + userId + "&pageNumber=" + pos;
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(5);
            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<OrderList>() {
                }.getType();
                // Parsed on the callback's thread. Only a "00" result is posted as code 1, and
                // anything else is posted as code 5.
                OrderList orderList = gson.fromJson(response, type);
                if (orderList.resultCode.equals("00")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderList;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    private void httpGet(String url, int what) {
        // OkHttpGetRequest is given the handler and the code. The action branch then reads msg.obj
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
                    OrderList orderList = (OrderList) msg.obj;
                    List<OrderList.ResultValue> list = orderList.resultValue;
                    listOrder.addAll(list);//加入订单
                    // The empty-state view shows only when the first page itself is empty.
                    rl.setVisibility(list.size() == 0 && pos == 1 ? View.VISIBLE : View.GONE);
                    orderItemAdapter0.notifyDataSetChanged();
                    swipy.setRefreshing(false);
                    if (list.size() == 0 && pos > 1) {//没有更多数据了
                        // For example, if page 3 comes back empty, pos returns to 2, so the next
                        // pull-up asks for page 3 again.
                        pos--;
                        MyToast.show(getActivity(), "已经到底了");
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    //删除 / 取消 / 验收
                    CancelOrder cancelOrder = new Gson().fromJson((String) msg.obj, CancelOrder.class);
                    // Indexed by msg.what - 2: code 2 (delete) gives 0, 3 (cancel) gives 1, 4
                    // (acceptance) gives 2. A new action code needs entries at the matching index
                    // in both arrays.
                    String[] success = {"订单已删除", "订单已取消", "订单验收通过"};
                    String[] failure = {"订单删除失败", "取消订单失败", "订单验收失败"};
                    if (cancelOrder.resultCode.equals("00")) {
                        if (cancelOrder.resultValue) {
                            Toast.makeText(getActivity(), success[msg.what - 2], Toast.LENGTH_SHORT).show();
                            // Any successful action reloads from page 1, so changed or removed
                            // orders show their new state.
                            pos = 1;
                            httpList();
                        } else {
                            Toast.makeText(getActivity(), failure[msg.what - 2], Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-"00" code gives a generic message, whichever action it was.
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    //列表请求失败
                    if (pos > 1) {
                        // Undoes the load-more increment, so the same page is requested again next
                        // time.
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
        // view is null before onCreateView runs, and the first load happens there instead. This
        // check keeps an early visibility call from touching views that do not exist yet.
        if (isVisibleToUser && view != null) {//可见时刷新第一页
            listOrder.clear();
            pos = 1;
            httpList();
        }
    }
}
