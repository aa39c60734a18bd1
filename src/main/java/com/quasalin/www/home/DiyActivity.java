/*
 * Entry screen of the DIY flow, where a single tappable panel opens DiyChooseHouseActivity. It
 * also owns activtyList, the static list that this screen and the later DIY screens join when
 * created and leave when destroyed.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;
import java.util.List;

public class DiyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout chooseLinear;
    /**
     * Shared with DiyChooseHouseActivity and DiyQuotationActivity. Because the list can be set to
     * null, every screen that adds to it first recreates it when it is null.
     */
    public static List<Activity> activtyList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);
        initView();
        myOnclick();
        if(activtyList == null){ activtyList = new ArrayList<Activity>(); }
        activtyList.add(this);
    }

    @Override
    public void initView() {
        chooseLinear = (LinearLayout) findViewById(R.id.activity_diy_choose);
    }

    @Override
    public void myOnclick() {
        chooseLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_diy_choose:
                startActivity(new Intent(this, DiyChooseHouseActivity.class));
                MyCutscenes.myEntryAnim(this);
                break;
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
        if(activtyList != null){
            activtyList.remove(this);
            // Once the list is nulled after the removal, screens created later start from a new,
            // empty list rather than the old one.
            activtyList = null;
        }
    }
}
