/*
 * Shows the name, phone and address passed in as extras, and sends the user to MainActivity from
 * the back row, the continue-shopping row or the system back key.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.utils.MyCutscenes;

/*
* 成交授权中
* */
public class SuccessActivity extends BaseActivity {

    private LinearLayout tvContinueShopping,llBack;
    private TextView tvName,tvPhone,tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        initView();
        loadData();
        //点击事件
        myOnclick();
    }

    private void loadData() {
        // Each field reads one of userName, mobile and detailAddress from the launching intent; a
        // missing extra gives null, which the TextView shows as empty.
        tvName.setText(getIntent().getStringExtra("userName"));
        tvPhone.setText(getIntent().getStringExtra("mobile"));
        tvAddress.setText(getIntent().getStringExtra("detailAddress"));
    }

    @Override
    public void initView() {
        tvContinueShopping = (LinearLayout) findViewById(R.id.tvContinueShopping);
        llBack=(LinearLayout) findViewById(R.id.llBack);
        tvName=(TextView) findViewById(R.id.tvName);
        tvPhone=(TextView) findViewById(R.id.tvPhone);
        tvAddress=(TextView) findViewById(R.id.tvAddress);
    }

    @Override
    public void myOnclick() {
        //返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows call onBackPressed, so they share the override below.
                onBackPressed();
            }
        });
        //继续购物,返回首页
        tvContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //继续购物,返回首页
                startActivity(new Intent(SuccessActivity.this, MainActivity.class));
                //开场动画
                MyCutscenes.myEntryAnim(SuccessActivity.this);
                // super.onBackPressed is never called; MainActivity is started on top instead and
                // this screen is finished.
                finish();
    }
}
