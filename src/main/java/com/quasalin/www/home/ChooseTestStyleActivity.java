/*
 * Lets the user pick between two paths: the guided style test, opened from the new-user image or
 * either of its two labels, and the do-it-yourself flow, opened from the matching old-user views.
 * The DIY path first checks for a stored user id and sends the user to the login screen when none
 * is found. Each navigation call is followed by MyCutscenes.myEntryAnim, and backing out runs
 * myOutAnim. The static instance field points at the live screen while it exists.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;

/*
 * 选择测试风格
 */

public class ChooseTestStyleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each choice has an image and two labels. All six views share this activity as their click
     * listener, so onClick tells them apart only by view id.
     */
    private ImageView newUserIv;
    private ImageView oldUserIv;
    private TextView newTv1;
    private TextView newTv2;
    private TextView oldTv1;
    private TextView oldTv2;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onBackPressed and in
     * onDestroy, so it never outlives the instance it points at.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_test_style);

        initView();
        // The views must be found before this call attaches listeners to them, or it would hit
        // null fields.
        myOnclick();
        instance = this;
    }

    @Override
    public void initView() {
        newUserIv = (ImageView) findViewById(R.id.activity_choose_test_style_newuser);
        oldUserIv = (ImageView) findViewById(R.id.activity_choose_test_style_olduser);

        newTv1 = (TextView) findViewById(R.id.activity_choose_test_style_newuser_textview);
        newTv2 = (TextView) findViewById(R.id.activity_choose_test_style_newuser_textview2);
        oldTv1 = (TextView) findViewById(R.id.activity_choose_test_style_olduser_textview);
        oldTv2 = (TextView) findViewById(R.id.activity_choose_test_style_olduser_textview2);

    }

    @Override
    public void myOnclick() {
        newUserIv.setOnClickListener(this);
        oldUserIv.setOnClickListener(this);

        newTv1.setOnClickListener(this);
        newTv2.setOnClickListener(this);
        oldTv1.setOnClickListener(this);
        oldTv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three ids lead to startTestStyle and three to startDiy. A click from any other view
        // falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.activity_choose_test_style_newuser:
                startTestStyle();
                break;

            case R.id.activity_choose_test_style_newuser_textview:
                startTestStyle();
                break;

            case R.id.activity_choose_test_style_newuser_textview2:
                startTestStyle();
                break;

            case R.id.activity_choose_test_style_olduser:
                startDiy();
                break;

            case R.id.activity_choose_test_style_olduser_textview:
                startDiy();
                break;

            case R.id.activity_choose_test_style_olduser_textview2:
                startDiy();
                break;
        }
    }

    /*
     *  判断有无登陆 有：进自选  无：进登陆
     */
    private void startDiy() {
        // The null test runs first so equals is never called on null, and an empty id also counts
        // as logged out. This screen stays on the back stack under either target.
        if(MyCommonUtils.getUserId(this) == null || MyCommonUtils.getUserId(this).equals("")){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            MyCutscenes.myEntryAnim(this);

        }else {
            startActivity(new Intent(this, DiyActivity.class));
            MyCutscenes.myEntryAnim(this);
        }
    }

    private void startTestStyle() {
        Intent intent =new Intent(this, TestYourStyleActivityOne.class);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
        // Cleared here as well as in onDestroy, so the static handle drops as soon as the user
        // backs out.
        instance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points at this instance, so a newer copy of the
        // screen, created before this one is destroyed, keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }
}
