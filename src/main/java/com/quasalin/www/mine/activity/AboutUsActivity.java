/*
 * Shows the about screen: onCreate inflates the layout, initView looks up the edition label, and
 * myOnclick fills that label with a fixed edition string.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {

    private TextView tvEdition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // initView must run before myOnclick, because myOnclick writes to tvEdition, which is null
        // until it is looked up.
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        tvEdition = (TextView) findViewById(R.id.tvEdition);
    }

    @Override
    public void myOnclick() {
        tvEdition.setText("V2.3.0");
    }
}
