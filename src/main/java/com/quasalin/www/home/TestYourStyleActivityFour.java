/*
 * Fourth step of the style test: offers four style images, records the chosen one as the house
 * type in the StyleBean received as the STYLEBEAN extra, and starts step five with it. While open,
 * it sits in TestYourStyleActivityOne.activtyList so that step five can finish it after a
 * successful booking, and it removes itself when destroyed.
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

/**
 * 风格测试 4
 */
public class TestYourStyleActivityFour extends BaseActivity implements View.OnClickListener {


    private ImageView eoupNorthTv;
    private ImageView japanStyleTv;
    private ImageView chinaStyleTv;
    private ImageView eoupSpecialTv;
    private StyleBean stylebean;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textyourstyle_four);
        initView();
        if (intent != null) {
            myOnclick();
            // Registers itself so step five can finish it after a successful submit; activtyList
            // is null once step one has been destroyed, so it is made again here.
            if (TestYourStyleActivityOne.activtyList == null) {
                TestYourStyleActivityOne.activtyList = new ArrayList<>();
            }
            TestYourStyleActivityOne.activtyList.add(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Step five sets activtyList to null after a booking, so the check keeps this from
        // touching a cleared list.
        if(TestYourStyleActivityOne.activtyList!=null){
            TestYourStyleActivityOne.activtyList.remove(this);
        }
    }

    @Override
    public void initView() {
        intent = getIntent();
        if (intent != null) {
            stylebean =(StyleBean) intent.getSerializableExtra("STYLEBEAN");
            eoupNorthTv = (ImageView) findViewById(R.id.activity_test_style_four_eoup_north);
            japanStyleTv = (ImageView) findViewById(R.id.activity_test_style_four_japan);
            chinaStyleTv = (ImageView) findViewById(R.id.activity_test_style_four_china);
            eoupSpecialTv = (ImageView) findViewById(R.id.activity_test_style_four_eoup_special);
        }

    }

    @Override
    public void myOnclick() {
        eoupNorthTv.setOnClickListener(this);
        japanStyleTv.setOnClickListener(this);
        chinaStyleTv.setOnClickListener(this);
        eoupSpecialTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the four images sets its own house type text and highlight, then step five is
        // started with the bean while this screen stays open underneath.
        switch (v.getId()) {
            case R.id.activity_test_style_four_eoup_north:
                changeState(eoupNorthTv);
                stylebean.setHouseType("北欧简约");
                break;
            case R.id.activity_test_style_four_japan:
                changeState(japanStyleTv);
                stylebean.setHouseType("日式性冷淡");
                break;
            case R.id.activity_test_style_four_china:
                changeState(chinaStyleTv);
                stylebean.setHouseType("中式奢华");
                break;
            case R.id.activity_test_style_four_eoup_special:
                changeState(eoupSpecialTv);
                stylebean.setHouseType("欧式尊享");
                break;
        }
        // This local intent hides the field of the same name; the bean travels under STYLEBEAN,
        // the key step five reads.
        Intent intent = new Intent(this, TestYourStyleActivityFive.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STYLEBEAN",stylebean);
        intent.putExtras(bundle);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after the default back handling has finished this screen.
        MyCutscenes.myOutAnim(this);
    }

    private void changeState(ImageView tv) {
        // All four images are reset first and the chosen one is set last, so exactly one shows the
        // selected image.
        eoupNorthTv.setImageResource(R.mipmap.test_north);
        japanStyleTv.setImageResource(R.mipmap.test_japan);
        chinaStyleTv.setImageResource(R.mipmap.test_china);
        eoupSpecialTv.setImageResource(R.mipmap.test_eourp);
        tv.setImageResource(R.mipmap.test_selector);
    }
}
