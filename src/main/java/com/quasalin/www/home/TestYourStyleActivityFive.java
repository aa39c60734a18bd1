/*
 * Final step of the style test: takes the StyleBean built by earlier steps, asks for a name and
 * phone number, and posts an appointment. submit checks the phone before the name, maps the bean's
 * system to a volumeType code, and sends the fields after TestMd5.setArgusSet as a form post
 * through OkHttpPackage. The raw response goes to a main-thread Handler. There, resultCode "00"
 * finishes every step in TestYourStyleActivityOne.activtyList, this screen and
 * ChooseTestStyleActivity.instance, and "03" reports a repeat booking.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.StyleBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风格测试 5
 */
public class TestYourStyleActivityFive extends BaseActivity implements View.OnClickListener {

    private LinearLayout submitLinear;
    /**
     * 昵称
     */
    private EditText nameEdit;
    /**
     * 电话号码
     */
    private EditText phoneEdit;
    /**
     * Read from the STYLEBEAN extra; initView calls its getters right away, so the extra has to be
     * present.
     */
    private StyleBean stylebean;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testyourstyle_five);
        initView();
        // Listeners are attached only when initView found an intent, because the views are looked
        // up only in that case.
        if (intent != null) {
            myOnclick();
        }

    }

    @Override
    public void initView() {
        intent = getIntent();

        if (intent != null) {
            stylebean = (StyleBean) intent.getSerializableExtra("STYLEBEAN");
            Log.i("TAG", stylebean.getSex() + stylebean.getHouseType() + stylebean.getSystem() + stylebean.getStyle());
            nameEdit = (EditText) findViewById(R.id.activity_tesystyle_five_nameEdit);
            phoneEdit = (EditText) findViewById(R.id.activity_tesystyle_five_numberEdit);
            submitLinear = (LinearLayout) findViewById(R.id.activity_tesystyle_five_submit);
        }
    }

    @Override
    public void myOnclick() {
        submitLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tesystyle_five_submit://提交
                submit();
                break;
        }

    }

    private void submit() {
        String phoneNum = phoneEdit.getText().toString();
        // Checks run in order: empty phone, phone format, then name. Each stops at its first
        // failure with a toast, so nothing is sent unless all three pass.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MyRegExp.isMobileNO(phoneNum)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入你的称呼", Toast.LENGTH_SHORT).show();
            return;
        }
        String volumeType = null;
        // getSystem must not return null here. Each of the four system names maps to a fixed code,
        // for example 地暖 to "2"; any other text leaves volumeType null.
        String type = stylebean.getSystem();
        if (type.equals("中央空调")) {
            volumeType = "1";
        } else if (type.equals("净水系统")) {
            volumeType = "4";
        } else if (type.equals("地暖")) {
            volumeType = "2";
        } else if (type.equals("新风系统")) {
            volumeType = "3";
        }
        String url = HttpUrl.newUserAppointment;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userName", name);
        hashMap.put("mobile", phoneNum);
        hashMap.put("roomStyle", stylebean.getHouseType());
        hashMap.put("volumeType", volumeType);
        hashMap.put("potentialType", 5);
        hashMap.put("sex", stylebean.getSex());
        HashMap<String, Object> augsMap = TestMd5.setArgusSet(hashMap, this);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // Every key and value is turned into text by joining it to an empty string, so the Integer
        // potentialType 5 is sent as "5".
        for (Map.Entry<String, Object> entry : augsMap.entrySet()) {
            formEncodingBuilder.add("" + entry.getKey(), "" + entry.getValue());
        }
        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                Logger.t("999").d("返回的东西" + response);
                Logger.json(response);
                // The callback need not run on the main thread; handing the response to handler
                // moves parsing, finishing and toasts onto it.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
                Log.i("TAG", response);
            }
        });
    }

    /**
     * Created with this activity on the main thread, so the Callback runs on the main looper;
     * returning true marks each message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = (String) msg.obj;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // getString throws JSONException if resultCode is absent, and so does the
                // constructor above if the body is not JSON. The catch only prints the error, so
                // the user sees no message.
                String resultCode = jsonObject.getString("resultCode");
                if (resultCode.equals("00")) {
                    // Finishes the earlier test steps that registered themselves, then this screen
                    // and the chooser. Clearing activtyList afterwards lets the next run start a
                    // fresh list.
                    if (TestYourStyleActivityOne.activtyList != null) {
                        for (Activity activity : TestYourStyleActivityOne.activtyList) {
                            activity.finish();
                        }
                    }
                    finish();
                    if (ChooseTestStyleActivity.instance != null) {
                        ChooseTestStyleActivity.instance.finish();
                        ChooseTestStyleActivity.instance = null;
                    }
                    Toast.makeText(TestYourStyleActivityFive.this, "预约成功", Toast.LENGTH_SHORT).show();
                    MyCutscenes.myOutAnim(TestYourStyleActivityFive.this);
                    TestYourStyleActivityOne.activtyList = null;
                }
                // Any code other than "00" and "03" leaves the screen as it is, with no message.
                if (resultCode.equals("03")) {
                    Toast.makeText(TestYourStyleActivityFive.this, "您已经预约过了，不能重复预约", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

    });
}
