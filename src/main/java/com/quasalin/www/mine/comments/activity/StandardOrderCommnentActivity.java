/*
 * Shows the user's completed orders that still await a review, as a paged list with pull-down
 * refresh and pull-up loading. Each row routes to the review screen by order number, to a tracking
 * page chosen by installation type, or to a delete confirmation. Both GET requests report through
 * one handler: what 1 for the list and what 2 for deletion. pageNumber is shared state; restarts,
 * top refreshes and successful deletions reset it to 1, and load-more increments it. listOrder is
 * the adapter's own list and is edited in place.
 */
package com.quasalin.www.mine.comments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.StandardOrderCommentCompletedAdapter2;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.StandardComentOrderList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.evaluate.BStandardCompileEvaluateActivity;
import com.quasalin.www.mine.myorder.OrderTarcKingWebActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingwebInstaLlationCostActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.TestMd5;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待评价的标准订单
 * 列表来自standardCommentsUrl（已完成、还没评价的订单），点击条目或“评价”进入评价页面
 */
public class StandardOrderCommnentActivity extends BaseActivity {

    private ListView lvOrder;
    private StandardOrderCommentCompletedAdapter2 adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoComment;
    private MyDialog dialogDeleteOrder;
    /**
     * Inflated once; initDaialogDeleteOrder rebinds its buttons for each order before the dialog
     * is shown.
     */
    private View viewDialog;
    //适配器持有同一个列表，只在原地修改
    private List<StandardComentOrderList.ResultValue.ListItem> listOrder = new ArrayList<>();
    /**
     * The page being requested. handlerResult uses it to choose between replacing and appending,
     * and steps it back when a later page comes back empty.
     */
    private int pageNumber = 1;//分页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_order_comment);
        //未登录时去登录
        String userId = MyCommonUtils.getUserId(this);
        if (userId == null || userId.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            // The return skips view setup and the list request when there is no user id.
            finish();
            return;
        }
        initView();
        myOnclick();
        httpList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //从评价页面返回时刷新第一页，已评价的订单不再显示
        pageNumber = 1;
        httpList();
    }

    @Override
    public void initView() {
        lvOrder = (ListView) findViewById(R.id.lvOrder);
        adapter = new StandardOrderCommentCompletedAdapter2(listOrder, this);
        lvOrder.setAdapter(adapter);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        // BOTH lets the single listener receive both TOP and BOTTOM pulls.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        rlNoComment = (RelativeLayout) findViewById(R.id.rlNoComment);
        //删除订单对话框
        viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_delete_order, null);
        dialogDeleteOrder = new MyDialog(this, viewDialog);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
    }

    @Override
    public void myOnclick() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MyCutscenes.myOutAnim(StandardOrderCommnentActivity.this);
            }
        });
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                //下拉刷新第一页，上拉加载下一页
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    pageNumber = 1;
                } else {
                    // Advanced before the request; if that page comes back empty, handlerResult
                    // decrements it again.
                    pageNumber++;
                }
                httpList();
            }
        });
        //评价
        adapter.tvPingJiaOnClick(new StandardOrderCommentCompletedAdapter2.TvPingJiaInterface() {
            @Override
            public void tvPingJia(View v, StandardComentOrderList.ResultValue.ListItem listItem) {
                // The review button, a row click and a product click all open the same review
                // screen through toEvaluate.
                toEvaluate(listItem);
            }
        });
        //点击条目
        adapter.setItemOncick(new StandardOrderCommentCompletedAdapter2.ItemOncick() {
            @Override
            public void tvShouHuo(View v, StandardComentOrderList.ResultValue.ListItem listItem) {
                toEvaluate(listItem);
            }
        });
        //点击商品
        adapter.setOnItemNumberState(new StandardOrderCommentCompletedAdapter2.OnItemNumberState() {
            @Override
            public void onClick(View view, StandardComentOrderList.ResultValue.ListItem listItem) {
                toEvaluate(listItem);
            }
        });
        //跟踪：1 快递追踪，0/2 安装追踪
        adapter.tvGenZongOnClick(new StandardOrderCommentCompletedAdapter2.TvGenZongInterface() {
            @Override
            public void tvGenZong(View v, int orderId, int position, int installationType) {
                // position indexes listOrder, which the adapter shares, so it matches the tapped
                // row.
                String orderNumStr = listOrder.get(position).orderNum;
                Intent intent = new Intent();
                // Any value other than 1 goes to installation tracking, with the order number
                // under a different extra key.
                if (installationType == 1) {
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(StandardOrderCommnentActivity.this, OrderTarcKingWebActivity.class);
                } else {
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(StandardOrderCommnentActivity.this, OrderTrackingwebInstaLlationCostActivity.class);
                }
                startActivity(intent);
                MyCutscenes.myEntryAnim(StandardOrderCommnentActivity.this);
            }
        });
        //删除订单
        adapter.tvShanChuOnClick(new StandardOrderCommentCompletedAdapter2.TvShanChuInterface() {
            @Override
            public void tvShanChu(View v, int orderId) {
                // The listeners are rebound before each show so that the confirm button captures
                // this orderId.
                initDaialogDeleteOrder(orderId);
                dialogDeleteOrder.show();
            }
        });
    }

    /**
     * 去评价，评价页面按订单号查询订单
     */
    private void toEvaluate(StandardComentOrderList.ResultValue.ListItem listItem) {
        Intent intent = new Intent(StandardOrderCommnentActivity.this, BStandardCompileEvaluateActivity.class);
        intent.putExtra("orderNumStr", listItem.orderNum);
        startActivity(intent);
        MyCutscenes.myEntryAnim(StandardOrderCommnentActivity.this);
    }

    /**
     * 删除订单的dialog
     */
    private void initDaialogDeleteOrder(final int orderId) {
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
                // The user id is read again at click time; the CancelOrder reply is parsed in
                // handler case 2.
                String url = HttpUrl.deleteOrder + "?orderId=" + orderId + "&userId=" + MyCommonUtils.getUserId(StandardOrderCommnentActivity.this);
                new OkHttpPackage().httpGetManager(url, true, StandardOrderCommnentActivity.this, new OkHttpGetRequest(handler, 2));
                // The dialog is dismissed right after sending; the result toast arrives later
                // through the handler.
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }

    /**
     * 待评价订单列表
     */
    private void httpList() {
        // getArgusGet turns the map into the query string that follows '?'.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("userId", MyCommonUtils.getUserId(this));
        hashMap.put("pageNumber", pageNumber);
        String args = TestMd5.getArgusGet(hashMap, this);
        String url = HttpUrl.standardCommentsUrl + "?" + args;
        Log.i("TAG", url + "待评价订单的URl");
        new OkHttpPackage().httpGetManager(url, true, this, new OkHttpGetRequest(handler, 1));
    }

    /**
     * OkHttpGetRequest receives this handler and a what code and delivers the response string as
     * msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handlerResult((String) msg.obj);
                    break;
                case 2:
                    //删除订单
                    CancelOrder cancelOrder = new Gson().fromJson((String) msg.obj, CancelOrder.class);
                    // Counts as deleted only when resultCode is "00" and resultValue is true; page
                    // 1 is then reloaded so the order disappears.
                    if (cancelOrder.resultCode.equals("00") && cancelOrder.resultValue) {
                        Toast.makeText(StandardOrderCommnentActivity.this, "订单已删除", Toast.LENGTH_SHORT).show();
                        pageNumber = 1;
                        httpList();
                    } else {
                        Toast.makeText(StandardOrderCommnentActivity.this, "订单删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void handlerResult(String result) {
        // Stops the refresh spinner first, for success and error codes alike.
        swipyRefreshLayout.setRefreshing(false);
        Type type = new TypeToken<StandardComentOrderList>() {
        }.getType();
        StandardComentOrderList orderList = new Gson().fromJson(result, type);
        if (orderList.resultCode.equals("00")) {
            List<StandardComentOrderList.ResultValue.ListItem> list = orderList.resultValue.list;
            //第一页替换，之后的页追加
            if (pageNumber == 1) {
                listOrder.clear();
            }
            // Example: on page 3 an empty reply sets pageNumber back to 2, so the next pull-up
            // asks for page 3 again. An empty page 1 just clears the list.
            if (list.size() == 0 && pageNumber > 1) {//没有更多数据了
                pageNumber--;
                MyToast.show(this, "已经到底了");
            }
            listOrder.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "数据请求错误", Toast.LENGTH_SHORT).show();
        }
        // The empty view shows whenever the list ends up empty, including after an error code on a
        // screen that has not loaded anything yet.
        rlNoComment.setVisibility(listOrder.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }
}
