/*
 * Shows the confirmation screen after a nonstandard order is paid. The receiver, phone and address
 * from the launching intent are copied into a header attached above a two-column grid. Views are
 * looked up first, then filled, then given click handlers. That order matters because loadData and
 * myOnclick use the fields that initView assigns. Viewing the order opens the nonstandard order
 * details screen with the order id and number, then closes this one. Both other buttons, like the
 * back key, return to MainActivity with mainMy set to 1.
 */
package com.quasalin.www.type.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyPaymentSuccessAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.PaymnetSuccess;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PaymentNonstandardSuccessActivity extends BaseActivity {

    private RecyclerViewHeader header;
    private RecyclerView rv;
    private List<PaymnetSuccess> list=new ArrayList<>();
    private MyPaymentSuccessAdapter myPaymentSuccessAdapter;
    private TextView tvUsername;//收货人
    private TextView tvPhone;//电话
    private TextView tvAddress;//地址
    private TextView tvViewOrders;//查看订单
    private LinearLayout tvContinueShopping;//继续购物
    private TextView tvUpdata;//返回首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_nonstandard_success);

        // initView must run before the other two calls, since they use the header views it
        // assigns; a field still null there would throw.
        initView();
        loadData();
        myOnclick();
    }

    private void loadData(){
        // Only the receiver extra is checked. If it is absent or empty, the header keeps its
        // layout text, and phone and address are not set even when present.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("receiver"))){
            tvUsername.setText(getIntent().getStringExtra("receiver"));//收货人
            tvPhone.setText(getIntent().getStringExtra("cellNum"));//电话
            tvAddress.setText(getIntent().getStringExtra("address"));//地址
        }
    }

    @Override
    public void initView() {
        header = RecyclerViewHeader.fromXml(this, R.layout.head_payment_nonstandardsuccess);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // The text views are found through header rather than the activity, because they live in
        // the inflated header layout attached to the list.
        header.attachTo(rv);
        tvViewOrders = (TextView) header.findViewById(R.id.tvViewOrders);
        tvContinueShopping = (LinearLayout) header.findViewById(R.id.tvContinueShopping);
        tvUsername= (TextView) header.findViewById(R.id.tvUsername);
        tvPhone= (TextView) header.findViewById(R.id.tvPhone);
        tvAddress= (TextView) header.findViewById(R.id.tvAddress);
        tvUpdata= (TextView) header.findViewById(R.id.tvUpdata);
    }

    @Override
    public void myOnclick() {
        tvUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId=getIntent().getStringExtra("orderId");
                String orderNum=getIntent().getStringExtra("orderNum");
                Logger.d("支付成功页面");
                Logger.d(orderId);
                Logger.d(orderNum);
                Intent intent=new Intent();
                // Appending an empty string turns a missing extra into the text "null" instead of
                // a null extra, so the details screen always gets a string for both keys.
                intent.putExtra("orderId",orderId+"");
                intent.putExtra("orderNum",orderNum+"");
                intent.setClass(PaymentNonstandardSuccessActivity.this, NonstandardOrderDetailsActivity.class);
                startActivity(intent);
                // Finishing here removes the success screen from the back stack, so leaving the
                // details screen does not land back on it.
                finish();
            }
        });
        tvContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets mainMy on the shared application instance to 1 before MainActivity is started, so
        // the value is already in place when that screen starts.
        ConsumerApp.consumerApp.mainMy=1;
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        MyCutscenes.myOutAnim(this);
        finish();
    }
}
