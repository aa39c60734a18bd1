/*
 * Lets a signed-in user change their password in two server steps. Tapping the confirm button
 * hashes the typed old password and posts it with the stored user id for checking. Only when that
 * reply's result code is "00" does the activity read the new-password field, hash it the same way
 * and post it to the save endpoint, closing itself once the save also returns "00". A separate tap
 * area switches the old-password field between hidden and visible text. Each step checks
 * connectivity first and reports failures with toasts.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CheckOldPassword;
import com.quasalin.www.domain.SaveUserPasswordById;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpClientManager;
import com.quasalin.www.utils.Decript;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordNextActivity extends BaseActivity {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private Button btnSureSet;
    private LinearLayout llPassWord;
    private ImageView ivPassWord;

    /**
     * Visibility state of the old-password field: 0 means masked, the state the first tap assumes,
     * and 1 means shown. Each tap on the eye area flips it and swaps the icon to match.
     */
    int mima = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_next);
        initView();
        myOnclick();

    }

    @Override
    public void initView() {
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        btnSureSet = (Button) findViewById(R.id.btnSureSet);
        llPassWord = (LinearLayout) findViewById(R.id.llPassWord);
        ivPassWord = (ImageView) findViewById(R.id.ivPassWord);

    }

    @Override
    public void myOnclick() {
        //下一步  校验之前MD5+SHA(1)的密码
        btnSureSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取用户的userId,输入的旧密码,进行校验(MD5+SHA(1))的密码

                String userId = MyCommonUtils.getUserId(ChangePasswordNextActivity.this);

                // 获取旧密码，非空判断
                String etOldPasswordStr = etOldPassword.getText().toString().trim();

                // A blank old password or a missing user id ends the click silently, with no toast
                // and no request. Because of the trim, a password of only spaces counts as blank.
                if (TextUtils.isEmpty(etOldPasswordStr) || TextUtils.isEmpty(userId)) {
                    return;
                }

                //走到这里 说明用户Id和oldPassword都不为空，调用接口，密码校验成功，调用接口，重置密码
                httpCheckOldPassword(userId, etOldPasswordStr);
            }
        });
        //点击EditText右边的小图标，控制输入框明文和暗文的状态
        llPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the old-password field is toggled; the new-password field keeps whatever
                // input type the layout gives it.
                if (mima == 0) {

                    //   TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT (129) 是密码隐藏。
                    //   TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144) 密码可见；
                    etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPassWord.setImageResource(R.mipmap.eye_close);
                    mima = 1;
                } else if (mima == 1) {
                    // Restores masked text input and the open-eye icon, returning to state 0.
                    etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    ivPassWord.setImageResource(R.mipmap.eye_open);
                    mima = 0;
                }
            }
        });
    }

    //原始密码校验
    private void httpCheckOldPassword(String userId, String oldPpassword) {
        if (NetworkConnected.isNetworkConnected(ChangePasswordNextActivity.this)) {
            //创建OkHttpClientManager的Post请求方法
            String url = HttpUrl.checkOldPassword;
            // The password is never sent as typed: it is hashed with MD5 and that digest is then
            // hashed with SHA1. The server must therefore compare against a value stored with the
            // same two-step hash, and the save step below uses the identical scheme.
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            //密码加密，MD5+SHA(1)
            map.put("password", Decript.SHA1(Decript.MD5(oldPpassword)));
            Log.e("1", "userId>>>" + userId);
            // The new password is read only inside the success callback. Whatever is in that field
            // when the server answers gets saved, not what was there at tap time.
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    MyToast.show(ChangePasswordNextActivity.this, "原始密码校验失败，请稍后重试");
                }

                @Override
                public void onResponse(String response) {
                    //把返回的json数据进行解析，校验成功，重置密码。
                    Gson gson = new Gson();
                    Type type = new TypeToken<CheckOldPassword>() {
                    }.getType();
                    CheckOldPassword checkOldPassword = gson.fromJson(response, type);
                    // Any result code other than "00" is reported as a wrong old password, and the
                    // new password is never sent.
                    if (checkOldPassword.resultCode.equals("00")) {
                        MyToast.show(ChangePasswordNextActivity.this, "原始密码校验成功");
                        //重置密码

                        String userId = MyCommonUtils.getUserId(ChangePasswordNextActivity.this);

                        // 获取新设置的密码，非空判断
                        String etNewPasswordStr = etNewPassword.getText().toString().trim();

                        // The user id is re-read rather than passed along. An empty new password
                        // stops here silently after the success toast, so the user must tap
                        // confirm again, which repeats the old-password check.
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(etNewPasswordStr)) {
                            return;
                        }
                        //走到这里 说明用户Id和密码都不为空，调用接口，重置密码
                        httpReSetPassword(userId, etNewPasswordStr);

                    } else {
                        MyToast.show(ChangePasswordNextActivity.this, "原始密码错误");
                    }
                }
            }, map);
        } else {
            MyToast.show(ChangePasswordNextActivity.this, "没有网络，请打开网络");
        }
    }

    //重置密码
    private void httpReSetPassword(String userId, String newPassword) {

        if (NetworkConnected.isNetworkConnected(ChangePasswordNextActivity.this)) {

            //创建OkHttpClientManager的Post请求方法
            String url = HttpUrl.saveUserPasswordById;

            // Same body shape as the check, userId plus the double-hashed password, but posted to
            // the save endpoint.
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            //密码加密，MD5+SHA(1)
            map.put("password", Decript.SHA1(Decript.MD5(newPassword)));

            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A transport failure leaves the activity open so the user can retry.
                    MyToast.show(ChangePasswordNextActivity.this, "密码保存失败");
                }

                @Override
                public void onResponse(String response) {

                    //把返回的json数据进行解析
                    Gson gson = new Gson();
                    Type type = new TypeToken<SaveUserPasswordById>() {
                    }.getType();
                    SaveUserPasswordById saveUserPasswordById = gson.fromJson(response, type);
                    if (saveUserPasswordById.resultCode.equals("00")) {
                        MyToast.show(ChangePasswordNextActivity.this, "密码保存成功");
                        // Closing only on "00" keeps the screen open after any other code so the
                        // user can try again.
                        finish();
                    } else {
                        MyToast.show(ChangePasswordNextActivity.this, "密码保存失败");
                    }
                }
            }, map);

        } else {
            MyToast.show(ChangePasswordNextActivity.this, "没有网络，请打开网络");
        }
    }

}
