/*
 * Binds a phone number to an account described by the type, uid, nickname and image passed in the
 * starting Intent. The user types a number and taps tvCode, which starts a 60-second countdown and
 * requests a verification code through httpGetCode. The user then enters the code and taps
 * btnSubmit, which sends everything to the bind endpoint through httpBindPhone. Both network
 * replies go to handler as raw strings and are parsed with Gson on the main thread. A successful
 * bind stores the returned user data with SharedPreferencesDAO, logs into Ntalker, broadcasts an
 * action and closes the screen.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.AuthCodeData;
import com.quasalin.www.domain.BindPhoneData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyOffKeyboard;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号界面
 */
public class BindPhoneNumberActivity extends BaseActivity {

    /**
     * Filled from Intent extras in initView and sent unchanged in the bind request; each one is
     * null if its extra was absent.
     */
    String type = null;
    String uid = null;
    String nickname = null;
    String image = null;


    private TextView tvCode;
    private EditText edPhone;
    private EditText edCode;
    private Button btnSubmit;
    private LinearLayout llClearPhoneNumber;
    /**
     * Phone text as it was at the last code-request tap; it is only used to call httpGetCode.
     */
    private String edGetPhoneStr;
    /**
     * Copy of the phone field kept by the first TextWatcher; it starts as an empty string so the
     * focus listener can call length() before any typing.
     */
    private String editTextStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        // initView must come first, since both listener methods use the views it looks up;
        // my0nTextChanged runs last, so both buttons start disabled and its watcher is added after
        // the clear-button watcher.
        initView();
        myOnclick();
        my0nTextChanged();
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        uid = intent.getStringExtra("uid");
        nickname = intent.getStringExtra("nickname");
        image = intent.getStringExtra("image");


        tvCode = (TextView) findViewById(R.id.tvCode);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edCode = (EditText) findViewById(R.id.edCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        llClearPhoneNumber = (LinearLayout) findViewById(R.id.llClearPhoneNumber);
    }


    @Override
    public void myOnclick() {
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.t("666").d("11>>>>>>>>>>");

                edGetPhoneStr = edPhone.getText().toString().trim();
                // The number is checked here and again inside httpGetCode; if it fails, no
                // countdown starts and only a toast is shown.
                if (MyRegExp.isMobileNO(edGetPhoneStr)) {

                    // Disabled first so repeated taps cannot start a second countdown thread;
                    // handler re-enables it when secondsLeft reaches 0.
                    tvCode.setEnabled(false);
                    new Thread() {
                        public void run() {
                            // Sends 60 ticks one second apart. handler counts secondsLeft down from 60,
                            // so the first tick shows "(60s)", the last shows "(1s)", and secondsLeft
                            // then hits 0 and resets.
                            for (int i = 0; i < 60; i++) {
                                // An interrupt during sleep is caught inside the loop, so that
                                // tick's wait is cut short and the loop goes on with the remaining
                                // ticks.
                                try {
                                    handler.sendEmptyMessage(1);
                                    sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        ;
                    }.start();

                    // Called on the UI thread right after the countdown thread starts; the request
                    // goes through OkHttpPackage and its reply arrives as message 2.
                    httpGetCode(edGetPhoneStr);
                } else {
                    Toast.makeText(BindPhoneNumberActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edPhoneStr = edPhone.getText().toString().trim();
                String edCodeStr = edCode.getText().toString().trim();
                // Only emptiness is checked here; the phone format is checked again in
                // httpBindPhone.
                if (!TextUtils.isEmpty(edPhoneStr) && !TextUtils.isEmpty(edCodeStr)) {
                    httpBindPhone(edPhoneStr, edCodeStr);
                } else {
                    Toast.makeText(BindPhoneNumberActivity.this, "手机号或验证码为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved so the focus listener can tell whether the field currently has text.
                editTextStr = s.toString();
                // The clear button shows while the field has text, whether or not it has focus;
                // the focus listener hides it again when focus is lost.
                if (s.length() > 0) {
                    llClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    llClearPhoneNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && editTextStr.length() > 0) {
                    llClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    llClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });
        llClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires both TextWatchers on edPhone, so the clear button hides
                // and the buttons are re-evaluated against the empty text.
                edPhone.setText("");
            }
        });


    }

    /**
     * 绑定手机号
     */

    private void httpBindPhone(String edPhoneStr, String edCodeStr) {

        if (MyRegExp.isMobileNO(edPhoneStr)) {
            String url = HttpUrl.bindPhone;

            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            HashMap<String, Object> hashMap = new HashMap<>();

            // Unlike httpGetCode, here "type" carries the value from the starting Intent, and the
            // literal "android" goes under "codeType".
            hashMap.put("type", type);
            hashMap.put("uid", uid);
            hashMap.put("nickname", nickname);
            hashMap.put("image", image);
            hashMap.put("code", edCodeStr);
            hashMap.put("cellNumber", edPhoneStr);
            hashMap.put("codeType", "android");


            // The map returned by TestMd5.setArgusSet, not hashMap itself, is what gets posted.
            HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap, this);
            Logger.t("666").d("加密后myHashMap>>>" + myHashMap);

            for (Map.Entry<String, Object> entry : myHashMap.entrySet()) {
                // Entries whose value equals the empty string are left out of the form; a null
                // value is not filtered, and the concatenation turns it into the text "null".
                if (!"".equals(entry.getValue())) {
                    formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
                }
            }

            OkHttpPackage httpPackage = new OkHttpPackage();

            // The reply is not parsed here but passed to handler as a raw string with what = 3, so
            // parsing and every view change run on the main thread.
            httpPackage.httpPostManager(url, formEncodingBuilder, false, this, new OkHttpPackage.HttpRequest() {


                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    Logger.t("666").d("绑定手机>>>");
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        } else {
            Toast.makeText(BindPhoneNumberActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Message codes: 1 is a countdown tick, 2 is the code request result, 3 is the bind result.
     * secondsLeft is the number of seconds left.
     */
    private Handler handler = new Handler() {
        // Belongs to this one Handler and is only touched inside handleMessage, so the countdown
        // thread never reads or writes it.
        int secondsLeft = 60;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvCode.setText("(" + secondsLeft + "s)重新获取");
                    // The hint colour marks the countdown; the golden colour set on reset marks
                    // the label as tappable again.
                    tvCode.setTextColor(getResources().getColor(R.color.hint));
                    secondsLeft--;
                    if (secondsLeft == 0) {
                        tvCode.setEnabled(true);
                        tvCode.setText("获取验证码");
                        tvCode.setTextColor(getResources().getColor(R.color.golden));
                        secondsLeft = 60;
                    }
                    break;
                case 2:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuthCodeData>() {
                    }.getType();
                    AuthCodeData data = gson.fromJson(response, type);
                    // Treats resultCode "00" as success; any other code shows a toast and leaves
                    // the countdown running.
                    if (data.resultCode.equals("00")) {

                    } else {
                        Toast.makeText(BindPhoneNumberActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    String response3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<BindPhoneData>() {
                    }.getType();
                    BindPhoneData data3 = gson3.fromJson(response3, type3);
                    // Same "00" success rule as case 2; data3.resultValue and data3.extras are
                    // read only on this branch.
                    if (data3.resultCode.equals("00")) {

                        String userId = data3.resultValue.userId;
                        // Ntalker gets the id with every dash removed as its first argument and
                        // the id unchanged as its second; for example "ab-12-cd" becomes "ab12cd".
                        Ntalker.getInstance().login(userId.replace("-", ""), data3.resultValue.userId, 0);
                        Log.e("666", "登录返回的useId" + userId);

                        // These six keys are what this screen stores after a bind: token comes
                        // from extras, resultCode from the top level, and the rest from
                        // resultValue.
                        SharedPreferencesDAO dao = new SharedPreferencesDAO(BindPhoneNumberActivity.this);
                        dao.putString("userId", data3.resultValue.userId);
                        dao.putString("token", data3.extras.token);
                        dao.putString("resultCode", data3.resultCode);
                        dao.putString("cellNumber", data3.resultValue.cellNumber);
                        dao.putString("showName", data3.resultValue.showName);
                        dao.putString("headImg", data3.resultValue.headImg);

                        MyCutscenes.myOutAnim(BindPhoneNumberActivity.this);

                        // Sent before finish() and only on success, so any receiver registered for
                        // this action hears of the bind while this screen closes.
                        sendBroadcast(new Intent("com.loginout.action"));
                        finish();
                        // finish() only schedules the close, so the activity can still dismiss its
                        // keyboard here.
                        MyOffKeyboard.offKeyboard(BindPhoneNumberActivity.this);
                    } else {
                        Toast.makeText(BindPhoneNumberActivity.this, "验证码提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Both buttons start disabled; this watcher enables them only while MyRegExp accepts the whole
     * phone text.
     */
    private void my0nTextChanged() {
        tvCode.setEnabled(false);
        btnSubmit.setEnabled(false);

        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Runs alongside the clear-button watcher on every edit and checks the whole
                // current text, so pasting a valid number enables both buttons at once and
                // deleting one digit disables them again.
                if (MyRegExp.isMobileNO(s.toString())) {
                    tvCode.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    // Blue text and the selector background show the enabled state; grey
                    // rgb(190,190,190) text and the rectangle_on background show the disabled one.
                    tvCode.setTextColor(Color.parseColor("#0078d7"));
                    btnSubmit.setBackgroundResource(R.drawable.selector_rectangle);
                    btnSubmit.setTextColor(Color.WHITE);
                } else {
                    tvCode.setEnabled(false);
                    btnSubmit.setEnabled(false);
                    tvCode.setTextColor(Color.rgb(190, 190, 190));
                    btnSubmit.setTextColor(Color.rgb(190, 190, 190));
                    btnSubmit.setBackgroundResource(R.drawable.rectangle_on);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edPhone.addTextChangedListener(mTextWatcher);
    }

    private void httpGetCode(final String edPhoneStr) {
        // Repeats the check that the tvCode click already made on the same string before calling
        // this method.
        if (MyRegExp.isMobileNO(edPhoneStr)) {
            String url = HttpUrl.getCode;

            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            HashMap<String, Object> hashMap = new HashMap<>();

            // Only the number, plus the literal "android" under "type", is sent for a code
            // request.
            hashMap.put("cellNumber", edPhoneStr);
            hashMap.put("type", "android");


            HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap, this);
            Logger.t("111").d("加密后myHashMap>>>" + myHashMap);

            for (Map.Entry<String, Object> entry : myHashMap.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
                }
            }

            OkHttpPackage httpPackage = new OkHttpPackage();

            httpPackage.httpPostManager(url, formEncodingBuilder, false, this, new OkHttpPackage.HttpRequest() {

                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    Log.e("1", "验证码1返回的数据>>>" + response);
                    // Forwards the raw reply as message 2 so it is parsed on the main thread.
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        } else {
            Toast.makeText(BindPhoneNumberActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }
    }


}
