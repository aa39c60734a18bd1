/*
 * Shows the user registration agreement as a fixed layout set in onCreate. Its initView and click
 * hooks are left empty, so the screen has no interaction of its own.
 */
package com.quasalin.www.home.projects;

import android.os.Bundle;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

/**
 * 用户注册协议界面
 */

public class UserRegistrationProtocolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration_protocol);

    }

    @Override
    public void initView() {

    }

    @Override
    public void myOnclick() {

    }
}
