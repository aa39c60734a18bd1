/*
 * Shows a single image full-screen, using the drawable resource id passed in the "img" extra.
 */
package com.quasalin.www.home;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

/**
 * 头像详情Activity
 */

public class HeadDetailsActivity extends BaseActivity {

    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_details);
        initView();
        initData();
        myOnclick();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initData() {
        // Despite its name, url holds a drawable resource id. It falls back to 0 when the "img"
        // extra is missing.
        int url = getIntent().getIntExtra("img", 0);
        img.setImageResource(url);
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void myOnclick() {

    }
}
