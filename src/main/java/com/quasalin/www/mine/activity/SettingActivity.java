/*
 * Shows a settings screen: the app's version label, entries that open the feedback and about
 * screens, and a logout control that is visible only when a stored user id is non-empty. onCreate
 * binds the views first, then attaches listeners, then fills the version text, because the later
 * two steps use the fields set in initView. Logout goes through a confirmation dialog. Confirming
 * finishes the collected activities, blanks the stored credentials, opens the login screen,
 * broadcasts "com.loginout.action" and ends the Ntalker session.
 */
package com.quasalin.www.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyIntent;
import com.quasalin.www.utils.mineutils.ActivityCollector;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Assigned only in initView; myOnclick and getData dereference them, so initView must run
     * before either.
     */
    private RelativeLayout rlVersion, rlAboutUs, rlideaBack;
    private TextView tvVersion, tvOutLogin;
    private LinearLayout lltvOutLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        myOnclick();
        getData();
    }

    @Override
    public void initView() {
        rlideaBack = (RelativeLayout) findViewById(R.id.rlideaBack);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvOutLogin = (TextView) findViewById(R.id.tvOutLogin);
        lltvOutLogin = (LinearLayout) findViewById(R.id.lltvOutLogin);
        // The logout row is shown only for a non-null, non-empty user id. For example, an id of ""
        // (the value logout writes) gives GONE, so a signed-out user never sees the logout button.
        if (MyCommonUtils.getUserId(SettingActivity.this) != null && !MyCommonUtils.getUserId(SettingActivity.this).equals("")) {
            lltvOutLogin.setVisibility(View.VISIBLE);
        } else {
            lltvOutLogin.setVisibility(View.GONE);
        }
        rlVersion = (RelativeLayout) findViewById(R.id.rlVersion);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rlAboutUs);
    }

    @Override
    public void myOnclick() {
        rlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlideaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntent.startActivity(SettingActivity.this, BackIdeaActivity.class);
            }
        });
        rlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                MyCutscenes.myEntryAnim(SettingActivity.this);
            }
        });
        //退出登录
        tvOutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
    }

    public void getData() {
        // Prefixes the package's versionName with "v". For example, "1.2.0" is displayed as
        // "v1.2.0".
        String versionName = getPackageInfo(this).versionName;
        tvVersion.setText("v" + versionName);
    }


    /**
     * 获取版本号等更多信息
     */
    private PackageInfo getPackageInfo(Context context) {
        // Stays null if the lookup throws; the exception is only printed, so the caller receives
        // null. The GET_CONFIGURATIONS flag adds configuration data, while versionName is filled
        // in by PackageManager either way.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 退出登录 提示
     */
    private void showLoginDialog() {
        // Inflated with a null parent because the view is handed to MyDialog as its content rather
        // than attached to this screen.
        final View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText("是否退出登录？");
        final TextView btnYes = (TextView) view.findViewById(R.id.f_quchecbutton_btn_queding);
        TextView btlNo = (TextView) view.findViewById(R.id.f_quchecbutton_btn_quxiao);
        final MyDialog builder = new MyDialog(this, view);
        builder.setCancelable(false);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other tracked activities are closed first. The three preference keys are then
                // reset to empty strings, which is the state the userId check in initView treats
                // as signed out, before the login screen is started.
                ActivityCollector.finishAll();
                SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(SettingActivity.this);
                sharedPreferencesDAO.putString("resultCode", "");
                sharedPreferencesDAO.putString("userId", "");
                sharedPreferencesDAO.putString("token", "");
                MyIntent.startActivity(SettingActivity.this, LoginActivity.class);
                // Notifies any receiver registered for this action that the user has logged out.
                sendBroadcast(new Intent("com.loginout.action"));
                //退出小能登录
                Ntalker.getInstance().logout();
            }
        });
        // Showing the dialog before the "no" listener is attached is harmless: the listener is set
        // in the same main-thread call, before any tap can be delivered.
        builder.show();
        btlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }
}
