/*
 * First screen of the style quiz. Tapping one of three rows marks that row's selector image,
 * stores the chosen sex on a StyleBean and opens the second screen with the bean in the
 * "STYLEBEAN" extra. The bean is created in initView, so initView must run before any click is
 * handled. onCreate also adds this screen to a static list that the later quiz screens share.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.StyleBean;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;
import java.util.List;

/**测试过你的风格的界面*/
public class TestYourStyleActivityOne extends BaseActivity implements View.OnClickListener {

    private ImageView manSe;
    private ImageView woManSe;
    private ImageView threeSe;
    private LinearLayout manLn;
    private LinearLayout woManLn;
    private LinearLayout threeMan;
    private StyleBean styleBean;
    /**
     * Shared by this screen and the second and third quiz screens. Each of them recreates the list
     * when it is null and adds itself in onCreate.
     */
    public static List<Activity> activtyList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testyourstyle_one);
        initView();
        myOnclick();
        if(activtyList==null){
            activtyList=new ArrayList<>();
        }
        activtyList.add(this);
    }

    @Override
    public void initView() {
        manLn = (LinearLayout) findViewById(R.id.activity_test_man);
        woManLn = (LinearLayout) findViewById(R.id.activity_test_woman);
        threeMan = (LinearLayout) findViewById(R.id.activity_test_three);
        manSe = (ImageView) findViewById(R.id.activity_test_man_selector);
        woManSe = (ImageView) findViewById(R.id.activity_test_woman_selector);
        threeSe = (ImageView) findViewById(R.id.activity_test_threeman_selector);
        styleBean = new StyleBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(activtyList!=null){
            activtyList.remove(this);
            // After removing itself, this screen sets the shared field to null, so the next quiz
            // screen created starts a new list.
            activtyList=null;
        }
    }

    @Override
    public void myOnclick() {
        manLn.setOnClickListener(this);
        woManLn.setOnClickListener(this);
        threeMan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_test_man:
                changeState(manSe);
                styleBean.setSex("男");
                break;
            case R.id.activity_test_woman:
                changeState(woManSe);
                styleBean.setSex("女");
                break;
            case R.id.activity_test_three:
                changeState(threeSe);
                styleBean.setSex("第三种");
                break;
        }
        // Navigation follows the switch for every click. Only the three rows registered in
        // myOnclick use this listener, so the bean always has a sex set when it is sent.
        Intent intent = new Intent(TestYourStyleActivityOne.this,TestYourStyleActivityTwo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STYLEBEAN",styleBean);
        intent.putExtras(bundle);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    /**
     * All three selectors are reset to the default image before the tapped one is marked, so only
     * one shows as selected at a time.
     */
    private void changeState(ImageView seIv) {
        manSe.setImageResource(R.mipmap.diy_selector_default);
        woManSe.setImageResource(R.mipmap.diy_selector_default);
        threeSe.setImageResource(R.mipmap.diy_selector_default);
        seIv.setImageResource(R.mipmap.diy_select_true);
    }
}
