/*
 * Shows the payment confirmation for a regular order and announces the success on the default
 * EventBus once the screen is built. It fills a list header with the receiver, phone and address
 * from the launching intent. Setup runs views, then data, then listeners, because the later steps
 * use the views found first. Viewing the order opens OrderDetailsActivity with the orderNumStr
 * extra and leaves this screen beneath it. The other two buttons and the back key go to
 * MainActivity with mainMy set to 1.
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
import com.quasalin.www.domain.PaySuccessData;
import com.quasalin.www.domain.PaymnetSuccess;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessActivity extends BaseActivity {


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
        setContentView(R.layout.activity_payment_success);


        initView();
        loadData();
        myOnclick();
        // Posted after the views are ready, so each onCreate sends one PaySuccessData tagged
        // "zhiFuBao" to whichever subscribers are registered at that moment.
        EventBus.getDefault().post(new PaySuccessData("zhiFuBao"));
    }

    private void loadData(){
        // Phone and address are shown only when a non-empty receiver is present; otherwise all
        // three keep the layout's text.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("receiver"))){
            tvUsername.setText(getIntent().getStringExtra("receiver"));//收货人
            tvPhone.setText(getIntent().getStringExtra("cellNum"));//电话
            tvAddress.setText(getIntent().getStringExtra("address"));//地址
        }
    }
    @Override
    public void initView() {
        header = RecyclerViewHeader.fromXml(this, R.layout.head_payment_success);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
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
                String orderNumStr=getIntent().getStringExtra("orderNumStr");
                Intent intent=new Intent();
                // The extra is passed through unchanged, so if the launching intent had none, the
                // details screen receives null for it.
                intent.putExtra("orderNumStr",orderNumStr);
                intent.setClass(PaymentSuccessActivity.this, OrderDetailsActivity.class);
                startActivity(intent);
                // Unlike the nonstandard success screen, this one is not finished, so going back
                // from the details returns here.
                MyCutscenes.myEntryAnim(PaymentSuccessActivity.this);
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
        // mainMy is written on the shared application instance before MainActivity is started.
        ConsumerApp.consumerApp.mainMy=1;
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        MyCutscenes.myOutAnim(this);


    }
}
