package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.OrderDetalisAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.mine.evaluate.FCustomizationOrderEvaluateActivity;
import com.quasalin.www.mine.nonstandard.contract.ContractDetailsWebActivity;
import com.quasalin.www.mine.service.OrderDetailsIntentService;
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
    private String orderId;
    private String orderNum;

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
        tvOrderNum.setText("订单号：" + orderNum);
    }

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

    @Override
    public void myOnclick() {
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
        if (!"00".equals(getOrderDetailData.resultCode)) {
            MyToast.show(this, "数据请求失败");
            return;
        }
        GetOrderDetailData.ResultValue resultValue = getOrderDetailData.resultValue;
        tvState.setText(resultValue.onlineStatus);
        tvReceiver.setText(resultValue.receiver);
        tvCellNum.setText(resultValue.mobile);
        tvAddress.setText(resultValue.address);
        tvTotalMoney.setText("￥" + resultValue.totalMoney);
        if (resultValue.orderReferenceProducts != null) {
            lvProducts.setAdapter(new OrderDetalisAdapter(resultValue.orderReferenceProducts, this));
        }
        tvEvaluate.setVisibility("1".equals(resultValue.isEvaluated) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
