/*
 * Third quiz screen. It reads the StyleBean passed in the "STYLEBEAN" extra and lets the user tap
 * one of four system images. The choice is recorded with setSystem, and the bean is forwarded to
 * the fourth screen. initView must run first, because it fetches the intent, the bean and the
 * image views that myOnclick and changeState use. The screen also joins the activity list kept on
 * the first quiz screen.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.StyleBean;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;

/**系统*/
public class TestYourStyleActivityThree extends BaseActivity implements View.OnClickListener{

    private ImageView airTv,waterTv,floorTv,windyTv;
    private StyleBean stylebean;
    /**
     * Kept as a field so onCreate can check whether initView got an intent before wiring clicks
     * and registering the screen.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testyourstyle_three);
        initView();
        // The image views are looked up only when an intent exists, so clicks are wired and the
        // screen registered only in that case.
        if(intent!=null){
            myOnclick();
            if(TestYourStyleActivityOne.activtyList==null) {
                TestYourStyleActivityOne.activtyList=new ArrayList<>();
            }
            TestYourStyleActivityOne.activtyList.add(this);
        }
    }

    @Override
    public void initView() {
        intent = getIntent();
        if(intent!=null){
            stylebean = (StyleBean) intent.getSerializableExtra("STYLEBEAN");
            airTv = (ImageView) findViewById(R.id.activity_test_three_air);
            waterTv = (ImageView) findViewById(R.id.activity_test_three_water);
            floorTv = (ImageView) findViewById(R.id.activity_test_three_floor);
            windyTv = (ImageView) findViewById(R.id.activity_test_three_windy);
        }
    }

    @Override
    public void myOnclick() {
        airTv.setOnClickListener(this);
        waterTv.setOnClickListener(this);
        floorTv.setOnClickListener(this);
        windyTv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(TestYourStyleActivityOne.activtyList!=null) {
            // This screen removes only itself and leaves the shared list in place for the other
            // quiz screens.
            TestYourStyleActivityOne.activtyList.remove(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_test_three_air:
                changeState(airTv);
                stylebean.setSystem("中央空调");
                break;
            case R.id.activity_test_three_water:
                changeState(waterTv);
                stylebean.setSystem("净水系统");
                break;
            case R.id.activity_test_three_floor:
                changeState(floorTv);
                stylebean.setSystem("地暖");
                break;
            case R.id.activity_test_three_windy:
                changeState(windyTv);
                stylebean.setSystem("新风系统");
                break;
        }
        // Reached after any of the four images is tapped. When this screen was opened from the
        // second screen, the bean now holds the sex, the house type and the system chosen here.
        Intent intent = new Intent(this,TestYourStyleActivityFour.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STYLEBEAN",stylebean);
        intent.putExtras(bundle);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    //更改当前状态
    private void changeState(ImageView tv) {
        // Each image has its own unselected resource, so all four are restored individually before
        // the tapped one is swapped to the shared selected image.
        airTv.setImageResource(R.mipmap.test_center);
        waterTv.setImageResource(R.mipmap.test_water);
        floorTv.setImageResource(R.mipmap.test_floor);
        windyTv.setImageResource(R.mipmap.test_new);
        tv.setImageResource(R.mipmap.test_selector);
    }
}
