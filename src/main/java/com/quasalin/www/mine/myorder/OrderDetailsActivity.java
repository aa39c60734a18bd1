/*
 * Shows one standard order, found by the order number passed in the Intent. The screen offers the
 * actions that the order's status allows: cancel, delete, confirm receipt, acceptance, tracking,
 * review, and per-product refund or after-sales. Every server call goes through httpGet, which
 * tags the raw response with a request code (1 details, 2 cancel, 3 delete, 4 confirm receipt, 5
 * acceptance) and posts it to handler. The handler parses the response and updates the screen.
 * Successful cancel, confirm and acceptance reload the details, and a successful delete closes the
 * screen. Details load in onResume, so they load on first display and again on every return. The
 * action buttons read onlineOrder, which only a loaded detail response sets.
 */
package com.quasalin.www.mine.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyAcitivityOrderAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CancelOrder;
import com.quasalin.www.domain.ConfirmReceive;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.evaluate.BStandardCompileEvaluateActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingwebInstaLlationCostActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.view.MyListView;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通订单详情：订单商品、收货地址、金额、状态、订单日志，以及当前状态允许的操作。
 */
public class OrderDetailsActivity extends BaseActivity {

    private LinearLayout llBack;
    private TextView tvOrderNum;//订单号
    private TextView tvState;//订单状态
    private TextView tvCreateTime;//下单时间
    private TextView tvReceiver;//收货人
    private TextView tvCellNum;//电话
    private TextView tvAddress;//地址
    private MyListView lvProducts;//商品
    private TextView tvCouponMoney;//优惠金额
    private TextView tvTotalMoney;//订单总额
    private TextView tvOrderLogs;//订单日志
    private TextView tvCancel;//取消订单
    private TextView tvDelete;//删除订单
    private TextView tvConfirmReceive;//确认收货
    private TextView tvAcceptance;//验收
    private TextView tvTrack;//跟踪
    private TextView tvEvaluate;//评价

    private String orderNumStr;
    /**
     * Starts from the Intent and is then overwritten by showOrder with the server's value. It
     * picks which tracking screen the track button opens.
     */
    private int installationType;
    /**
     * The last detail response parsed with code "00" or otherwise. The cancel, delete, confirm and
     * acceptance URLs take orderId from it.
     */
    private OnlineOrder onlineOrder;
    private MyAcitivityOrderAdapter myAcitivityOrderAdapter;
    /**
     * A new dialog is built on each delete tap. The dialog's buttons dismiss it through this
     * field.
     */
    private MyDialog dialogDeleteOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initView();
        myOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从退款、售后、评价返回时刷新
        httpOnlineOrder();
    }

    @Override
    public void initView() {
        // The order number is the key for the detail URL. It is also passed on to the tracking and
        // review screens.
        orderNumStr = getIntent().getStringExtra("orderNumStr");
        // Defaults to 1 (the express-tracking branch) until the details arrive.
        installationType = getIntent().getIntExtra("installationType", 1);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvReceiver = (TextView) findViewById(R.id.tvReceiver);
        tvCellNum = (TextView) findViewById(R.id.tvCellNum);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        lvProducts = (MyListView) findViewById(R.id.lvProducts);
        tvCouponMoney = (TextView) findViewById(R.id.tvCouponMoney);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvOrderLogs = (TextView) findViewById(R.id.tvOrderLogs);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvConfirmReceive = (TextView) findViewById(R.id.tvConfirmReceive);
        tvAcceptance = (TextView) findViewById(R.id.tvAcceptance);
        tvTrack = (TextView) findViewById(R.id.tvTrack);
        tvEvaluate = (TextView) findViewById(R.id.tvEvaluate);
        // Shown right away from the Intent, before any network reply.
        tvOrderNum.setText("订单号：" + orderNumStr);
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel endpoint takes orderId as part of the path. The other actions send it
                // as a query parameter.
                String url = HttpUrl.cancelOrder + onlineOrder.resultValue.orderId + "?userId=" + MyCommonUtils.getUserId(OrderDetailsActivity.this);
                httpGet(url, 2);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗确认删除
                View viewDialog = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.dialog_delete_order, null);
                TextView tvCancelDialog = (TextView) viewDialog.findViewById(R.id.tvCancel);
                TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);
                tvCancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDeleteOrder.dismiss();
                    }
                });
                tvServiceCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = HttpUrl.deleteOrder + "?orderId=" + onlineOrder.resultValue.orderId + "&userId=" + MyCommonUtils.getUserId(OrderDetailsActivity.this);
                        // Code 3 makes the handler close this screen on success. The dialog is
                        // dismissed at once, without waiting for the reply.
                        httpGet(url, 3);
                        dialogDeleteOrder.dismiss();
                    }
                });
                dialogDeleteOrder = new MyDialog(OrderDetailsActivity.this, viewDialog);
                // Touching outside does not close the dialog, so only its two buttons can.
                dialogDeleteOrder.setCanceledOnTouchOutside(false);
                dialogDeleteOrder.show();
            }
        });
        tvConfirmReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HttpUrl.confirmReceive + "?orderId=" + onlineOrder.resultValue.orderId + "&userId=" + MyCommonUtils.getUserId(OrderDetailsActivity.this);
                // Code 4 is parsed as ConfirmReceive rather than CancelOrder.
                httpGet(url, 4);
            }
        });
        tvAcceptance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HttpUrl.confirmOrder + "?orderId=" + onlineOrder.resultValue.orderId + "&userId=" + MyCommonUtils.getUserId(OrderDetailsActivity.this);
                // Code 5 shares its handler branch with cancel and differs only in the toast text.
                httpGet(url, 5);
            }
        });
        tvTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按安装方式选择追踪页面
                Intent intent = new Intent();
                // Type 1 goes to the express-tracking page under the key "orderNumStr". Any other
                // type goes to the installation-cost tracking page under the key "orderTrack",
                // because each page reads its own key.
                if (installationType == 1) {
                    intent.putExtra("orderNumStr", orderNumStr);
                    intent.setClass(OrderDetailsActivity.this, OrderTarcKingWebActivity.class);
                } else {
                    intent.putExtra("orderTrack", orderNumStr);
                    intent.setClass(OrderDetailsActivity.this, OrderTrackingwebInstaLlationCostActivity.class);
                }
                startActivity(intent);
                MyCutscenes.myEntryAnim(OrderDetailsActivity.this);
            }
        });
        tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, BStandardCompileEvaluateActivity.class);
                intent.putExtra("orderNumStr", orderNumStr);
                startActivity(intent);
                MyCutscenes.myEntryAnim(OrderDetailsActivity.this);
            }
        });
    }

    private void httpOnlineOrder() {
        String url = HttpUrl.onlineOrder + orderNumStr;
        httpGet(url, 1);
    }

    /**
     * what is carried back as msg.what and decides how the handler parses the response. The
     * failure callback is empty, so a network error shows nothing and leaves the screen as it was.
     */
    private void httpGet(String url, final int what) {
        new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                // Posting to handler moves the parsing and the view updates onto the thread that
                // created the handler. That is the main thread here, because the field is set
                // while the activity is constructed.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String response = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    //订单详情
                    Type type = new TypeToken<OnlineOrder>() {
                    }.getType();
                    onlineOrder = gson.fromJson(response, type);
                    // Only "00" counts as success. Any other code shows a toast and keeps whatever
                    // was displayed before.
                    if (onlineOrder.resultCode.equals("00")) {
                        showOrder();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                case 5:
                    //取消订单 / 验收
                    CancelOrder cancelOrder = gson.fromJson(response, CancelOrder.class);
                    // Success needs both resultCode "00" and resultValue true. msg.what picks the
                    // wording: 2 means cancel, 5 means acceptance.
                    if (cancelOrder.resultCode.equals("00") && cancelOrder.resultValue) {
                        Toast.makeText(OrderDetailsActivity.this, msg.what == 2 ? "订单已取消" : "订单验收通过", Toast.LENGTH_SHORT).show();
                        // Reloads so the state label and the action buttons reflect the new
                        // status.
                        httpOnlineOrder();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, msg.what == 2 ? "取消订单失败" : "订单验收失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    //删除订单
                    CancelOrder deleteOrder = gson.fromJson(response, CancelOrder.class);
                    if (deleteOrder.resultCode.equals("00") && deleteOrder.resultValue) {
                        Toast.makeText(OrderDetailsActivity.this, "订单已删除", Toast.LENGTH_SHORT).show();
                        // The order no longer exists, so the screen closes instead of reloading.
                        finish();
                        MyCutscenes.myOutAnim(OrderDetailsActivity.this);
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, "订单删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    //确认收货
                    ConfirmReceive confirmReceive = gson.fromJson(response, ConfirmReceive.class);
                    if (confirmReceive.resultCode.equals("00") && confirmReceive.resultValue) {
                        Toast.makeText(OrderDetailsActivity.this, "确认成功", Toast.LENGTH_SHORT).show();
                        httpOnlineOrder();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, "确认失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showOrder() {
        final OnlineOrder.ResultValue resultValue = onlineOrder.resultValue;
        // Taken from the server so that the track button follows the current installation type,
        // not the one passed in the Intent.
        installationType = resultValue.installationType;
        String onlineStatus = resultValue.onlineStatus;
        String[] states = {"待付款", "待发货", "待收货", "待安装", "安装中", "待调试", "调试通过", "已完成", "已取消", "已退货"};
        // onlineStatus is a numeric string mapped to states[status - 1]. For example, "3" gives
        // states[2], "待收货". Values outside 1..10 leave the label unchanged, but the button rules
        // below still use them.
        int status = Integer.parseInt(onlineStatus);
        if (status >= 1 && status <= states.length) {
            tvState.setText(states[status - 1]);
        }
        tvCreateTime.setText("下单时间：" + resultValue.createTime);
        tvReceiver.setText(resultValue.receiver);
        tvCellNum.setText(resultValue.mobile);
        tvAddress.setText(resultValue.address);
        // The displayed discount is the sum of both coupon amounts. For example, 10.0 + 5.0 is
        // formatted and shown after "-￥".
        tvCouponMoney.setText("-￥" + MyCommonUtils.formatDouble(resultValue.couponMoney + resultValue.userCouponMoney));
        tvTotalMoney.setText("￥" + MyCommonUtils.formatDouble(resultValue.totalMoney));

        //订单日志
        StringBuffer logs = new StringBuffer();
        // If there are no logs, the log view is set to an empty string.
        if (resultValue.orderLogs != null) {
            for (OnlineOrder.ResultValue.OrderLogs orderLogs : resultValue.orderLogs) {
                // Each log entry becomes one line: the time, two spaces, then the status text.
                logs.append(orderLogs.operateTime + "  " + orderLogs.orderStatus + "\n");
            }
        }
        tvOrderLogs.setText(logs.toString());

        //商品
        myAcitivityOrderAdapter = new MyAcitivityOrderAdapter(resultValue.orderReferenceProducts, onlineOrder, this);
        lvProducts.setAdapter(myAcitivityOrderAdapter);
        //申请退款
        myAcitivityOrderAdapter.methodCustomerTuiKuan(new MyAcitivityOrderAdapter.MethodCustomerTuiKuanInterface() {
            @Override
            public void interfaceCustomerTuiKuan(View v, int position) {
                Intent intent = new Intent(OrderDetailsActivity.this, RefundActivity.class);
                intent.putExtra("orderId", resultValue.orderId);
                // position indexes resultValue.orderReferenceProducts, the same list the adapter
                // was built from.
                intent.putExtra("orderReferenceProductId", resultValue.orderReferenceProducts.get(position).orderReferenceProductId);
                startActivity(intent);
                MyCutscenes.myEntryAnim(OrderDetailsActivity.this);
            }
        });
        //申请售后
        myAcitivityOrderAdapter.methodCustomerService(new MyAcitivityOrderAdapter.MethodCustomerServiceInterface() {
            @Override
            public void interfaceCustomerService(View v, int position) {
                OnlineOrder.ResultValue.OrderReferenceProducts products = resultValue.orderReferenceProducts.get(position);
                SaveDataToOrder saveDataToOrder = new SaveDataToOrder();
                saveDataToOrder.proImageUrl = products.prodItem.mainImageUrl;
                saveDataToOrder.proName = products.prodItem.name;
                saveDataToOrder.proNum = products.quantity;
                // Uses the discount price when it is above zero, otherwise the original price. For
                // example, discount 0 and original 99.0 give "99.0".
                saveDataToOrder.proPrice = (products.discountPrice > 0 ? products.discountPrice : products.originalPrice) + "";
                StringBuffer attr = new StringBuffer();
                if (products.prodItem.prodItemAttrs != null) {
                    for (OnlineOrder.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs prodItemAttrs : products.prodItem.prodItemAttrs) {
                        // Only attributes that have a prodAttr flagged isSale are kept. Each one
                        // is prefixed with a space, so two values give " red L".
                        if (prodItemAttrs.prodAttr != null && prodItemAttrs.prodAttr.isSale) {
                            attr.append(" " + prodItemAttrs.attrValue);
                        }
                    }
                }
                saveDataToOrder.proListAttr = attr.toString();
                // The after-sales screen receives a one-item list. The cast to Serializable
                // selects the putExtra overload that accepts it.
                List<SaveDataToOrder> listSaveDataToOrder = new ArrayList<>();
                listSaveDataToOrder.add(saveDataToOrder);
                Intent intent = new Intent(OrderDetailsActivity.this, CustomerServiceActivity.class);
                intent.putExtra("listSaveDataToOrder", (Serializable) listSaveDataToOrder);
                intent.putExtra("orderId", resultValue.orderId);
                intent.putExtra("orderReferenceProductId", products.orderReferenceProductId);
                startActivity(intent);
                MyCutscenes.myEntryAnim(OrderDetailsActivity.this);
            }
        });

        //按状态显示操作：1取消；3确认收货、跟踪；2、4-6跟踪；7验收、跟踪；8删除、跟踪、评价；9、10删除
        tvCancel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tvConfirmReceive.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        tvAcceptance.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
        // Tracking shows for statuses 2 to 8 inclusive.
        tvTrack.setVisibility(status >= 2 && status <= 8 ? View.VISIBLE : View.GONE);
        // Delete shows for 8 and above, which covers 8, 9 and 10.
        tvDelete.setVisibility(status >= 8 ? View.VISIBLE : View.GONE);
        // Review shows only at status 8 when isEvaluated is not "1". A null isEvaluated counts as
        // not reviewed, because "1".equals(null) is false.
        tvEvaluate.setVisibility(status == 8 && !"1".equals(resultValue.isEvaluated) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has started closing the activity, so the exit animation replaces the
        // default one.
        MyCutscenes.myOutAnim(this);
    }
}
