/*
 * Shows one custom order in detail and offers actions that depend on its status. The order id and
 * number come from the intent, and every onResume asks OrderDetailsIntentService for the detail.
 * The GetOrderDetailData reply fills the views, is kept in detail, and decides which action
 * buttons are visible. Buttons either open another screen with the same order extras through
 * start, or run an action service through startService(Class), whose result events are shown by
 * showResult and reload the detail on success. The report buttons and onNewIntent read detail, so
 * they do nothing useful until the first successful reply.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.OrderDetalisAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.DetailedConfirmOrderZhiData;
import com.quasalin.www.domain.DetailedConfirmReceiveDingZhiData;
import com.quasalin.www.domain.DetailedDeleteOrderDingZhhiData;
import com.quasalin.www.domain.CustomizeSetInvoiceInfoData;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.domain.InvoiceTag;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mall.activity.WebCoverActivity;
import com.quasalin.www.mine.evaluate.FCustomizationOrderEvaluateActivity;
import com.quasalin.www.mine.nonstandard.contract.ContractDetailsWebActivity;
import com.quasalin.www.mine.service.DetailedCheckAcceptIntentService;
import com.quasalin.www.mine.service.DetailedConfirmReceiveDingZhiIntentService;
import com.quasalin.www.mine.service.DetailedDeleteOrderDingZhhiIntentService;
import com.quasalin.www.mine.service.OrderDetailsIntentService;
import com.quasalin.www.mine.service.SetInvoiceInfoIntentService;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.view.MyListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制订单详情：订单信息、商品，以及合同、退款、售后、发票、安装说明、评价入口。
 */
public class NonstandardOrderDetailsActivity extends BaseActivity {

    private LinearLayout llBack;
    private TextView tvOrderNum;
    private TextView tvState;
    private TextView tvReceiver;
    private TextView tvCellNum;
    private TextView tvAddress;
    private TextView tvTotalMoney;
    private MyListView lvProducts;
    private TextView tvContract;//合同
    private TextView tvRefund;//退款
    private TextView tvAfterSale;//售后
    private TextView tvInvoice;//发票
    private TextView tvInstallExplain;//安装说明
    private TextView tvEvaluate;//评价
    private TextView tvExpert;//专属专家
    private TextView tvLogs;//订单日志
    private TextView tvMoney;//意向金、订金、尾款、已付
    private TextView tvMeasureReport;//量房报告
    private TextView tvDesignReport;//设计报告
    private TextView tvEnsureProduct;//确认收货
    private TextView tvCheck;//确认验收
    private TextView tvDelete;//删除订单
    /**
     * Last successful detail reply; it stays null until one arrives, which is why each reader
     * checks it first.
     */
    private GetOrderDetailData.ResultValue detail;
    private String orderId;
    private String orderNum;
    //订单状态"1"到"11"的名称，与列表（MyCustomOrderAdapter）一致
    private static final String[] STATES = {"", "量房设计中", "订单确认", "待发货", "待收货", "待安装", "安装中", "待调试", "调试通过", "已完成", "已取消", "已退货"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonstandard_order_details);
        EventBus.getDefault().register(this);
        initView();
        myOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return from refund, invoice, evaluation and similar
        // screens, so changes made there appear.
        loadDetail();
    }

    private void loadDetail() {
        Intent intent = new Intent(this, OrderDetailsIntentService.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNum", orderNum);
        startService(intent);
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        orderNum = getIntent().getStringExtra("orderNum");
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvState = (TextView) findViewById(R.id.tvState);
        tvReceiver = (TextView) findViewById(R.id.tvReceiver);
        tvCellNum = (TextView) findViewById(R.id.tvCellNum);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        lvProducts = (MyListView) findViewById(R.id.lvProducts);
        tvContract = (TextView) findViewById(R.id.tvContract);
        tvRefund = (TextView) findViewById(R.id.tvRefund);
        tvAfterSale = (TextView) findViewById(R.id.tvAfterSale);
        tvInvoice = (TextView) findViewById(R.id.tvInvoice);
        tvInstallExplain = (TextView) findViewById(R.id.tvInstallExplain);
        tvEvaluate = (TextView) findViewById(R.id.tvEvaluate);
        tvExpert = (TextView) findViewById(R.id.tvExpert);
        tvLogs = (TextView) findViewById(R.id.tvLogs);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvMeasureReport = (TextView) findViewById(R.id.tvMeasureReport);
        tvDesignReport = (TextView) findViewById(R.id.tvDesignReport);
        tvEnsureProduct = (TextView) findViewById(R.id.tvEnsureProduct);
        tvCheck = (TextView) findViewById(R.id.tvCheck);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // The number from the intent is shown at once, before any detail reply arrives.
        tvOrderNum.setText("订单号：" + orderNum);
    }

    /**
     * Opens a screen with this order's id, number and the user id; a null tag adds no "tag" extra,
     * while the contract entry passes "显示".
     */
    private void start(Class<?> cls, String tag) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("userId", MyCommonUtils.getUserId(this));
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    /**
     * Overloads Context.startService; the inner call takes an Intent, so it reaches the framework
     * method rather than this one. Unlike start, it sends no orderNum.
     */
    private void startService(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("orderId", orderId);
        intent.putExtra("userId", MyCommonUtils.getUserId(this));
        startService(intent);
    }

    //量房、设计报告网页
    private void openReport(String name, String url) {
        // A null or empty URL only shows a toast of "暂无" plus the report name, and nothing opens.
        if (url == null || url.length() == 0) {
            MyToast.show(this, "暂无" + name);
            return;
        }
        Intent intent = new Intent(this, WebCoverActivity.class);
        // A relative path is prefixed with HttpUrl.port; for example "/r/1.html" becomes
        // HttpUrl.port + "/r/1.html", while a URL not starting with "/" passes unchanged.
        intent.putExtra("linkUrl", url.startsWith("/") ? HttpUrl.port + url : url);
        intent.putExtra("name", name);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    public void myOnclick() {
        tvMeasureReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first reply detail is null, which maps to a null URL and so to the
                // toast path.
                openReport("量房报告", detail == null ? null : detail.storeMeasureReportUrl);
            }
        });
        tvDesignReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReport("设计报告", detail == null ? null : detail.storeDesignReportUrl);
            }
        });
        tvEnsureProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three action buttons below send orderId and userId only; their results
                // arrive as the Detailed* events handled further down.
                startService(DetailedConfirmReceiveDingZhiIntentService.class);
            }
        });
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(DetailedCheckAcceptIntentService.class);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(DetailedDeleteOrderDingZhhiIntentService.class);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ContractDetailsWebActivity.class, "显示");
            }
        });
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(MakeOrderRefundActivity.class, null);
            }
        });
        tvAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(CustomizeCustomerServiceActivity.class, null);
            }
        });
        tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static invoice tag before opening the qualification screen; being
                // static, the value stays set after this screen is gone.
                InvoiceTag.invoiceTagStr = "非标详情页";
                start(CustomizeCompleteQualificationActivity.class, null);
            }
        });
        tvInstallExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(CustomizeInstallExplainActivity.class, null);
            }
        });
        tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FCustomizationOrderEvaluateActivity.class, null);
            }
        });
    }

    @Subscribe
    public void onEvent(GetOrderDetailData getOrderDetailData) {
        // Any code other than "00" leaves detail and every view as they were.
        if (!"00".equals(getOrderDetailData.resultCode)) {
            MyToast.show(this, "数据请求失败");
            return;
        }
        GetOrderDetailData.ResultValue resultValue = getOrderDetailData.resultValue;
        detail = resultValue;
        // onlineStatus must be a whole number from 0 to 11, used directly as the STATES index; for
        // example "9" shows "已完成".
        tvState.setText(STATES[Integer.parseInt(resultValue.onlineStatus)]);
        if (resultValue.specialUser != null) {
            tvExpert.setText("专属专家：" + resultValue.specialUser.userName);
        }
        // Only the paid amount, taken from extras, goes through formatDouble; the other amounts
        // are concatenated as received.
        tvMoney.setText("意向金￥" + resultValue.intentionMoney + "  订金￥" + resultValue.subscriptMoney
                + "  尾款￥" + resultValue.tailMoney + "  已付￥" + MyCommonUtils.formatDouble(getOrderDetailData.extras.paied));
        // One line per log entry, "进度" then the status and the operator name; a null list leaves
        // the log text empty.
        StringBuilder logs = new StringBuilder();
        if (resultValue.orderLogList != null) {
            for (GetOrderDetailData.ResultValue.OrderLogList log : resultValue.orderLogList) {
                logs.append("进度").append(log.onlineStatus).append("  ").append(log.operateUserName).append("\n");
            }
        }
        tvLogs.setText(logs.toString());
        // Status "4" shows confirm receipt, "8" shows confirm check, and "9", "10" or "11" show
        // delete; every other status sets GONE, so after a reload a button disappears once the
        // status moves on.
        tvEnsureProduct.setVisibility("4".equals(resultValue.onlineStatus) ? View.VISIBLE : View.GONE);
        tvCheck.setVisibility("8".equals(resultValue.onlineStatus) ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility("9".equals(resultValue.onlineStatus) || "10".equals(resultValue.onlineStatus)
                || "11".equals(resultValue.onlineStatus) ? View.VISIBLE : View.GONE);
        tvReceiver.setText(resultValue.receiver);
        tvCellNum.setText(resultValue.mobile);
        tvAddress.setText(resultValue.address);
        tvTotalMoney.setText("￥" + resultValue.totalMoney);
        if (resultValue.orderReferenceProducts != null) {
            // The product adapter is replaced only when products are present; otherwise the
            // previous adapter, if any, stays.
            lvProducts.setAdapter(new OrderDetalisAdapter(resultValue.orderReferenceProducts, this));
        }
        // Evaluation is offered only when the status is "9" and isEvaluated is "0".
        tvEvaluate.setVisibility("9".equals(resultValue.onlineStatus) && "0".equals(resultValue.isEvaluated) ? View.VISIBLE : View.GONE);
    }

    //增票资质提交后（UploadSuccessActivity）回到这里：把这份资质记到订单的发票信息上
    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent delivers the intent here without touching getIntent, so orderId and orderNum
        // still come from the first launch.
        super.onNewIntent(intent);
        // Acts only when a qualification id came in and the detail has loaded, because the
        // receiver and address fields are copied from detail; otherwise the intent is ignored.
        if (intent.getStringExtra("vatQualificationId") != null && detail != null) {
            Intent invoice = new Intent(this, SetInvoiceInfoIntentService.class);
            invoice.putExtra("orderId", orderId);
            invoice.putExtra("userId", MyCommonUtils.getUserId(this));
            invoice.putExtra("vatQualificationId", intent.getStringExtra("vatQualificationId"));
            invoice.putExtra("header", intent.getStringExtra("header"));
            // Fixed invoiceType for this path; the other fields come from the new intent and from
            // detail.
            invoice.putExtra("invoiceType", "3");
            invoice.putExtra("receiver", detail.receiver);
            invoice.putExtra("mobile", detail.mobile);
            invoice.putExtra("sendCity", detail.addresscity);
            invoice.putExtra("sendRegion", detail.addressArea);
            invoice.putExtra("sendAddress", detail.addressdetail);
            // An "id" is sent only when the order already has invoice information, so with none on
            // record the service gets no id.
            if (detail.invoiceInformation != null) {
                invoice.putExtra("id", String.valueOf(detail.invoiceInformation.id));
            }
            startService(invoice);
        }
    }

    @Subscribe
    public void onEvent(CustomizeSetInvoiceInfoData data) {
        // The invoice, receipt and confirm replies all go through showResult, which reloads the
        // detail on success.
        showResult(data.resultCode, "发票信息已保存", "发票信息保存失败");
    }

    @Subscribe
    public void onEvent(DetailedConfirmReceiveDingZhiData data) {
        showResult(data.resultCode, "确认收货成功", "确认收货失败");
    }

    @Subscribe
    public void onEvent(DetailedConfirmOrderZhiData data) {
        showResult(data.resultCode, "确认成功", "确认失败");
    }

    @Subscribe
    public void onEvent(DetailedDeleteOrderDingZhhiData data) {
        // A successful delete closes the screen instead of reloading, since there is no order left
        // to show.
        if ("00".equals(data.resultCode)) {
            MyToast.show(this, "订单已删除");
            finish();
        } else {
            MyToast.show(this, "订单删除失败");
        }
    }

    private void showResult(String resultCode, String success, String failure) {
        // The toast text depends on the code, and only "00" triggers a reload.
        MyToast.show(this, "00".equals(resultCode) ? success : failure);
        if ("00".equals(resultCode)) {
            loadDetail();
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
        // Paired with the register call in onCreate, so replies arriving after destruction are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }
}
