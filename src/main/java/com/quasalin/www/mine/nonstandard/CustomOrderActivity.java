/*
 * Shows the user's custom orders as a paged list with pull-to-refresh at the top and load-more at
 * the bottom. Each page is requested by starting CustomOrderIntentService with the current page
 * number, and the reply arrives as a GetUserOrderData event. pageNumber is the shared state:
 * onResume and a top pull reset it to 1, a bottom pull increments it, and the event handler clears
 * the list on page 1, appends otherwise, and steps back when a page comes back empty. Row buttons
 * either open another screen or start an action service; the action results return as events, and
 * showResult reloads page 1 on success.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasalin.www.R;
import com.quasalin.www.adapter.MyCustomOrderAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ConfirmOrderZhiData;
import com.quasalin.www.domain.ConfirmReceiveDingZhiData;
import com.quasalin.www.domain.DeleteOrderDingZhhiData;
import com.quasalin.www.domain.GetUserOrderData;
import com.quasalin.www.mine.evaluate.FCustomizationOrderEvaluateActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTraKingCustomizeWebActivity;
import com.quasalin.www.mine.nonstandard.contract.ContractDetailsWebActivity;
import com.quasalin.www.mine.nonstandard.contract.contractservice.CustomOrderIntentService;
import com.quasalin.www.mine.service.CheckAcceptIntentService;
import com.quasalin.www.mine.service.ConfirmReceiveDingZhiIntentService;
import com.quasalin.www.mine.service.DeleteOrderDingZhhiIntentService;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制订单列表
 */
public class CustomOrderActivity extends BaseActivity {

    private LinearLayout llBack;
    private RecyclerView rv;
    private RelativeLayout rl;//无订单
    private SwipyRefreshLayout swipy;
    private MyCustomOrderAdapter myCustomOrderAdapter;
    /**
     * The adapter receives this same list object, which is changed in place and followed by
     * notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<GetUserOrderData.ResultValue.UserInfo> list = new ArrayList<>();
    /**
     * One-based number of the page most recently requested; the event handler reads it to decide
     * between replacing and appending.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);
        // Registered before onResume issues the first request, so the first page reply has a
        // subscriber.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从详情、评价、合同返回时刷新
        pageNumber = 1;
        // onResume also runs right after onCreate, so this is the first load too; resetting to
        // page 1 means a return from another screen shows only the first page again.
        httpGetUserOrder();
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        rv = (RecyclerView) findViewById(R.id.rv);
        rl = (RelativeLayout) findViewById(R.id.rl);
        swipy = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        // BOTH enables the top pull (refresh) and the bottom pull (next page) on one layout.
        swipy.setDirection(SwipyRefreshLayoutDirection.BOTH);
        myCustomOrderAdapter = new MyCustomOrderAdapter(list, this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myCustomOrderAdapter);
    }

    private void httpGetUserOrder() {
        Intent intent = new Intent(this, CustomOrderIntentService.class);
        // Sent as a string, for example "2" for the second page.
        intent.putExtra("pageNumber", pageNumber + "");
        startService(intent);
    }

    /**
     * Builds the shared extras for every screen and service opened from a row; orderId becomes a
     * String because NonstandardOrderDetailsActivity reads it with getStringExtra.
     */
    private Intent orderIntent(Class<?> cls, GetUserOrderData.ResultValue.UserInfo userInfo) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("orderId", userInfo.orderId + "");
        intent.putExtra("orderNum", userInfo.orderNum);
        intent.putExtra("userId", MyCommonUtils.getUserId(this));
        return intent;
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipy.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Directions are compared by name, and anything other than "TOP" counts as the
                // bottom pull, so after page 1 the next request asks for page 2.
                if (direction.toString().equals("TOP")) {
                    pageNumber = 1;
                } else {
                    pageNumber++;
                }
                httpGetUserOrder();
            }
        });
        //订单详情
        myCustomOrderAdapter.setItemListener(new MyCustomOrderAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position, GetUserOrderData.ResultValue.UserInfo userInfo) {
                startActivity(orderIntent(NonstandardOrderDetailsActivity.class, userInfo));
                MyCutscenes.myEntryAnim(CustomOrderActivity.this);
            }
        });
        myCustomOrderAdapter.setButListener(new MyCustomOrderAdapter.OnButListener() {
            @Override
            public void onClick(View view, int position, GetUserOrderData.ResultValue.UserInfo userInfo, String str) {
                // Each button is told apart by its view id; any id not listed opens the order
                // details.
                switch (view.getId()) {
                    case R.id.tvDelete://删除订单
                        // Delete, confirm-check and confirm-receipt run in services, and their
                        // outcomes come back through the onEvent methods below.
                        startService(orderIntent(DeleteOrderDingZhhiIntentService.class, userInfo));
                        break;
                    case R.id.tvEvaluate://评价订单
                        startActivity(orderIntent(FCustomizationOrderEvaluateActivity.class, userInfo));
                        break;
                    case R.id.tvCheck://确认调试
                        startService(orderIntent(CheckAcceptIntentService.class, userInfo));
                        break;
                    case R.id.tvEnsureProduct://确认收货
                        startService(orderIntent(ConfirmReceiveDingZhiIntentService.class, userInfo));
                        break;
                    case R.id.tvOrderTracking://订单跟踪
                        startActivity(orderIntent(OrderTraKingCustomizeWebActivity.class, userInfo));
                        break;
                    case R.id.tvNetPact://签署协议
                        Intent intent = orderIntent(ContractDetailsWebActivity.class, userInfo);
                        // Passes the same "tag" value that the details screen passes for its
                        // contract entry.
                        intent.putExtra("tag", "显示");
                        startActivity(intent);
                        break;
                    default://支付、完善信息等在订单详情中办理
                        startActivity(orderIntent(NonstandardOrderDetailsActivity.class, userInfo));
                        break;
                }
            }
        });
    }

    @Subscribe
    public void onEvent(GetUserOrderData getUserOrderData) {
        if (pageNumber == 1) {
            list.clear();
        }
        // Every reply is expected to carry a non-null resultValue and list, since they are used
        // directly.
        List<GetUserOrderData.ResultValue.UserInfo> userInfos = getUserOrderData.resultValue.list;
        list.addAll(userInfos);
        myCustomOrderAdapter.notifyDataSetChanged();
        // Stops the spinner for either pull direction.
        swipy.setRefreshing(false);
        // The empty-state view shows only when no orders are loaded at all, not when just a later
        // page is empty.
        rl.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        if (userInfos.size() == 0 && pageNumber > 1) {
            pageNumber--;
            MyToast.show(this, "已经到底了");
        }
    }

    @Subscribe
    public void onEvent(DeleteOrderDingZhhiData deleteOrderDingZhhiData) {
        showResult(deleteOrderDingZhhiData.resultCode, "订单已删除", "订单删除失败");
    }

    @Subscribe
    public void onEvent(ConfirmOrderZhiData confirmOrderZhiData) {
        showResult(confirmOrderZhiData.resultCode, "确认成功", "确认失败");
    }

    @Subscribe
    public void onEvent(ConfirmReceiveDingZhiData confirmReceiveDingZhiData) {
        showResult(confirmReceiveDingZhiData.resultCode, "确认收货成功", "确认收货失败");
    }

    /**
     * Only "00" counts as success; any other code, null included, takes the failure branch because
     * equals is called on the literal. On success page 1 is reloaded, so the list shows the
     * changed order.
     */
    private void showResult(String resultCode, String success, String failure) {
        if ("00".equals(resultCode)) {
            MyToast.show(this, success);
            pageNumber = 1;
            httpGetUserOrder();
        } else {
            MyToast.show(this, failure);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
