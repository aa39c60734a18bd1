/*
 * Shows the new-user gift page. It toasts whether the gift was already claimed, based on the
 * boolean "yes" extra, and closes when the back area is tapped. Tapping the gift image opens the
 * coupon list when a user id is stored, or the login page otherwise.
 */
package com.quasalin.www.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.coupon.activity.MyCouponActivity;
import com.quasalin.www.utils.MyCommonUtils;

/**
 * 类的功能：新手礼包的tab页面
 */
public class NewUserGiftActivity extends BaseActivity {
    //页面的点击
    private ImageView ivCheckGift;
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_gift);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        ivCheckGift= (ImageView) findViewById(R.id.ivCheckGift);
        llBack= (LinearLayout) findViewById(R.id.llBack);

        //获得前一级传递过来的值，进行判断Toast显示的内容
        boolean isYes=this.getIntent().getBooleanExtra("yes",false);
        // The extra defaults to false, so an intent without it shows the success toast.
        if (isYes){
            Toast.makeText(NewUserGiftActivity.this,"你已经领取过了!",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(NewUserGiftActivity.this,"领取成功!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCheckGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录，然后进入到我的优惠券页面
                String userId = MyCommonUtils.getUserId(NewUserGiftActivity.this);
                // A null or empty stored user id counts as logged out. Either way this page stays
                // on the back stack under the page that was opened.
                if (userId != null && !userId.equals("")) {
                    Intent intent = new Intent(NewUserGiftActivity.this, MyCouponActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewUserGiftActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
