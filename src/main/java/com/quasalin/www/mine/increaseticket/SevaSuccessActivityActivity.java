/*
 * Success screen opened after the save button's add or update request; its back control and the
 * system back button both lead to IncreaseTicketActivity.
 */
package com.quasalin.www.mine.increaseticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.utils.MyCutscenes;

/**
 * 修改成功和保存
 */

public class SevaSuccessActivityActivity extends BaseActivity {
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seva_success);
        initView();
        myOnclick();

    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so default back handling is skipped; a new IncreaseTicketActivity
        // is started with the exit animation instead.
        Intent intent = new Intent(this, IncreaseTicketActivity.class);
        startActivity(intent);
        MyCutscenes.myOutAnim(this);
    }
}
