/*
 * Screen that inflates its layout, looks up the shop image, smile count, shop name, description,
 * appointment row and project grid, then listens for taps on the appointment row. Taps are routed
 * through onClick, which dispatches on the id of the view tapped.
 */
package com.quasalin.www.home;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.view.MyGridView;

public class AppointmentChooseActivity extends BaseActivity implements View.OnClickListener {

    //店铺图片
    private ImageView shopImg;
    //笑脸点数
    private TextView smileCount;
    //店铺名字
    private TextView shopName;
    //门店活动描述
    private TextView describeTv;
    //预约
    private LinearLayout appointmentLinear;
    //保养项目
    private MyGridView myGridView;

    /**
     * This variant only passes through to the superclass; Android calls it only for activities
     * with a persistable mode set, while the one-argument onCreate below builds the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById returns null for ids absent
        // from the inflated layout.
        setContentView(R.layout.activity_appointmentchoose);
        //初始化View
        initView();
        //点击事件
        myOnclick();
    }

    @Override
    public void initView() {

        shopImg = (ImageView) findViewById(R.id.activity_appointmentchoose_shop_img);
        smileCount = (TextView) findViewById(R.id.activity_appointmentchoose_goodcommnet);
        shopName = (TextView) findViewById(R.id.activity_appointmentchoose_shop_name);
        describeTv = (TextView) findViewById(R.id.activity_appointmentchoose_describe_tv);
        appointmentLinear = (LinearLayout) findViewById(R.id.activity_appointmentchoose_appointment);
        myGridView = (MyGridView) findViewById(R.id.activity_appointmentchoose_grideView);

    }

    @Override
    public void myOnclick() {
        // Relies on initView having run first, since appointmentLinear is null until it is looked
        // up.
        appointmentLinear.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the appointment row has this activity as its listener, so that is the one id this
        // switch receives.
        int id = v.getId();
        switch (id) {

            case R.id.activity_appointmentchoose_appointment:

                break;
        }
    }
}
