/*
 * Lets the user set a new password for the number passed in the phoneNumStr extra. A tap on the
 * confirm button rejects an empty entry. Otherwise it hashes the password and POSTs it with the
 * number to reSetPassword. The response string goes to a main-looper Handler, which parses it. On
 * resultCode "00" the handler closes the screen with an exit animation and hides the keyboard. The
 * eye control switches between masked and visible input.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.quasalin.www.domain.ResetPassword;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpClientManager;
import com.quasalin.www.utils.Decript;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyOffKeyboard;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseActivity {
    private EditText etNewPassword;
    private Button btnSureSet;
    private LinearLayout llPassWord;
    private ImageView ivPassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
        myOnclick();
    }

    /**
     * Visibility state: 0 means masked with the eye_open icon, 1 means visible with the eye_close
     * icon; each tap on llPassWord flips it.
     */
    int mima = 0;

    @Override
    public void initView() {
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        btnSureSet = (Button) findViewById(R.id.btnSureSet);
        llPassWord = (LinearLayout) findViewById(R.id.llPassWord);
        ivPassWord = (ImageView) findViewById(R.id.ivPassWord);
    }

    @Override
    public void myOnclick() {
        btnSureSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etNewPasswordStr = etNewPassword.getText().toString()
                        .trim();
                // Checked after trimming, so a password of only spaces is rejected as empty.
                if (TextUtils.isEmpty(etNewPasswordStr)) {
                    MyToast.show(ResetPasswordActivity.this, "密码为空");
                } else {
                    // The number is read from the launching intent at tap time and sent as it is.
                    httpResetPassword(getIntent().getStringExtra("phoneNumStr"),
                            etNewPasswordStr);
                }
            }
        });

        llPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mima == 0) {
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPassWord.setImageResource(R.mipmap.eye_close);
                    mima = 1;
                } else if (mima == 1) {
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    ivPassWord.setImageResource(R.mipmap.eye_open);
                    mima = 0;
                }

            }
        });
    }

    /**
     * 重置密码
     */
    private void httpResetPassword(String cellNumber, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellNumber", cellNumber);
        // Hashed as SHA1 of the MD5, the same scheme registration uses, so the server gets the
        // same format from both screens.
        params.put("password", Decript.SHA1(Decript.MD5(password)));
        OkHttpClientManager.postAsyn(HttpUrl.reSetPassword,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Only a Toast is shown; the screen stays open so the user can try again.
                        MyToast.show(ResetPasswordActivity.this, "密码保存失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response is parsed later on the handler's looper; the log below
                        // runs after the message is queued.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = response;
                        handler.sendMessage(message);
                        Log.e("1", "" + response.toString());
                    }
                }, params);
    }

    /**
     * 返回主线程
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is ever sent, carrying the response string; any resultCode other than
            // "00" shows a failure Toast and keeps the screen open.
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResetPassword>() {
                    }.getType();
                    ResetPassword resetPassword = gson.fromJson(obj, type);
                    if (resetPassword.resultCode.equals("00")) {
                        MyToast.show(ResetPasswordActivity.this, "重置成功");
                        // The screen is finished first, then the exit animation runs, and the
                        // keyboard is closed last.
                        finish();
                        MyCutscenes.myOutAnim(ResetPasswordActivity.this);
                        //关闭键盘
                        MyOffKeyboard.offKeyboard(ResetPasswordActivity.this);

                    } else {
                        MyToast.show(ResetPasswordActivity.this, "数据请求失败");
                    }
                    break;
            }
        }
    };

}
