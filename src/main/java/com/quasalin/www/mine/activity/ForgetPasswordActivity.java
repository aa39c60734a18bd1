/*
 * Drives a forgotten-password flow keyed by phone number. Tapping the code label asks the server
 * whether the number is registered and, if so, starts a service to send a code, while a background
 * thread ticks a 60-second countdown onto the label through a handler. Tapping next hands the
 * number and the typed code to a checking service. Results arrive as EventBus events, which are
 * re-posted as messages to a handler that toasts or, on a valid code, opens ResetPasswordActivity
 * and closes this screen. Text watchers keep the buttons and the clear icon in step with the phone
 * field.
 */
package com.quasalin.www.mine.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CheckCodeData;
import com.quasalin.www.domain.GetCodeData;
import com.quasalin.www.domain.IsPhoneNum;
import com.quasalin.www.domain.ReceiveCode;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpClientManager;
import com.quasalin.www.mine.service.CheckCodeIntentService;
import com.quasalin.www.mine.service.GetCodeIntentService;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordActivity extends BaseActivity {
    private EditText edPhone, edCode;
    private TextView tvCode;
    private Button butNext;

    private final int codesize = 60;
    private Activity context;

    //输入框当前的内容
    private String editTextStr = "";

    private TextWatcher watcher;
    private LinearLayout llClearPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Registered here and unregistered in onDestroy, so events posted after the screen is gone
        // are not delivered to it.
        EventBus.getDefault().register(this);
        // initView must run first, because loadData and myOnclick dereference the views it looks
        // up.
        initView();
        loadData();
        myOnclick();
        //获取验证码
        myGetCode();
    }

    /**
     * Only builds the countdown handler and runnable; nothing ticks until a click on the code
     * label starts a thread with the runnable. The handler is created on the main thread, so its
     * messages update the label there.
     */
    private void myGetCode() {
        final Handler handler1 = new Handler() {
            // One counter per handler, shared by every countdown thread, since all of those
            // threads post to this single handler.
            int secondsLeft = 60;

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The label shows the value before the decrement. The first tick, one second after
                // the click, reads 60s and the 60th tick reads 1s. The counter then hits 0, and
                // the block below immediately replaces the label, re-enables it and resets the
                // counter to 60 for the next request.
                tvCode.setText("(" + secondsLeft + "s)重新获取");
                tvCode.setTextColor(getResources().getColor(R.color.hint));//点击后颜色是灰色的
                secondsLeft--;
                if (secondsLeft == 0) {
                    //60s倒计时终了时候处理方法
                    isCounting = false;
                    tvCode.setEnabled(true);
                    tvCode.setText("获取验证码");
                    tvCode.setTextColor(getResources().getColor(R.color.golden));
                    secondsLeft = 60;
                }
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                // Sends exactly 60 ticks one second apart while isMessage stays true. Once
                // onDestroy clears that flag, the remaining iterations skip both the sleep and the
                // message, so the thread ends at once.
                for (int i = 0; i < 60; i++) {
                    try {
                        if (isMessage) {
                            Thread.sleep(1000);
                            handler1.sendEmptyMessage(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    ReceiveCode receiveCode;
    /**
     * Cleared in onDestroy so countdown threads stop posting to a finished activity.
     */
    private boolean isMessage = true;
    //倒计时是否正在进行
    private boolean isCounting = false;
    /**
     * Routes service results onto the thread that created it: what 1 carries a GetCodeData and
     * what 2 a CheckCodeData, both put there by the onEvent methods below.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GetCodeData codeData = (GetCodeData) msg.obj;
                    if (codeData.resultCode.equals("00")) {
                        Toast.makeText(ForgetPasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    CheckCodeData checkCodeData = (CheckCodeData) msg.obj;
                    if (checkCodeData.resultCode.equals("00")) {
                        Intent intent = new Intent();
                        // phoneNumStr holds the number captured at the last tap on the code label,
                        // not the number in the field when next was pressed. It is null if no code
                        // was ever requested.
                        intent.putExtra("phoneNumStr", phoneNumStr);
                        intent.setClass(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        startActivity(intent);
                        MyCutscenes.myEntryAnim(ForgetPasswordActivity.this);
                        // Finishing removes this screen from the back stack, so going back from
                        // the reset screen skips it.
                        finish();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private Runnable runnable;

    private void loadData() {
        // Both buttons start disabled. Only the watcher enables them, once the field holds a valid
        // mobile number.
        my0nTextChanged();

    }

    /**
     * 给输入手机号的输入框，监听控制下一步和获取验证码按钮的是否能够点击的
     */
    private void my0nTextChanged() {

        // 获取验证码 设置为 不可点击
        tvCode.setEnabled(false);
        // 下一步 设置为不可点击
        butNext.setEnabled(false);
        //要设置 Edittext 监听
        watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //存储当前输入的字符串内容
                editTextStr = s.toString();

                // Every change re-tests the whole text. A matching number enables next and, unless
                // a countdown is running, the code label; any other text disables both and greys
                // the label. isCounting keeps the label from being re-enabled in the middle of a
                // countdown.
                if (MyRegExp.isMobileNO(s.toString())) {
                    tvCode.setEnabled(!isCounting);
                    butNext.setEnabled(true);

                    if (!isCounting) {
                        tvCode.setTextColor(Color.parseColor("#0078d7"));
                    }
                    butNext.setBackgroundResource(R.drawable.selector_rectangle);
                    butNext.setTextColor(Color.WHITE);


                } else {
                    tvCode.setEnabled(false);

                    tvCode.setTextColor(Color.rgb(190, 190, 190));
                    butNext.setBackgroundResource(R.drawable.rectangle_on);
                    butNext.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        //给键盘输入监听绑定 EditText
        edPhone.addTextChangedListener(watcher);
    }

    @Override
    public void initView() {
        edPhone = (EditText) findViewById(R.id.edPhone);
        edCode = (EditText) findViewById(R.id.edCode);
        tvCode = (TextView) findViewById(R.id.tvCode);
        butNext = (Button) findViewById(R.id.butNext);
        context = this;

        llClearPhoneNumber = (LinearLayout) findViewById(R.id.llClearPhoneNumber);
    }

    @Override
    public void myOnclick() {
        //获取验证码
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络判断
                if (NetworkConnected.isNetworkConnected(context)) {
                    //设置为不可点击
                    tvCode.setEnabled(false);
                    //获取用户输入的手机号
                    phoneNumStr = edPhone.getText().toString().trim();
                    //判断手机号格式
                    if (MyRegExp.isMobileNO(phoneNumStr)) {
                        //是您要输入的手机号，就要求服务器发送验证码
                        //先判断手机号是否存在,是否注册
                        httpIsPhoneNum(phoneNumStr);
                    } else {
                        MyToast.show(ForgetPasswordActivity.this, "手机号格式错误");
                    }
                    // The countdown starts whichever branch of the format check ran. The label was
                    // disabled just before, and only the handler re-enables it when the count
                    // reaches zero.
                    isCounting = true;
                    new Thread(runnable).start();
                } else {
                    //弹出土司
                    MyToast.show(context, getString(R.string.no_network));
                }
            }
        });


        //下一步
        butNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edPhoneStr = edPhone.getText().toString().trim();
                String edCodeStr = edCode.getText().toString().trim();
                // Only emptiness is checked here, not the number format. The code itself is
                // verified by CheckCodeIntentService, and the outcome is handled when a
                // CheckCodeData event arrives.
                if (TextUtils.isEmpty(edPhoneStr) || TextUtils.isEmpty(edCodeStr)) {
                    Toast.makeText(ForgetPasswordActivity.this, "手机号或验证码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("edPhoneStr", edPhoneStr);
                intent.putExtra("edCodeStr", edCodeStr);
                intent.setClass(ForgetPasswordActivity.this, CheckCodeIntentService.class);
                startService(intent);


            }
        });

        /**
         * 实现清空EditText内容
         */
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A second watcher on the same field shows the clear icon while the text is
                // non-empty. The focus listener below makes the same decision from editTextStr,
                // which the first watcher keeps current.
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
        llClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires both watchers, which disable the buttons, grey the
                // label and hide this icon.
                edPhone.setText("");
            }
        });

        //编辑EditText 获取焦点的监听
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

    }

    /**
     * 检查手机号是否存在,是否注册
     *
     * @param phoneNum
     */
    public void httpIsPhoneNum(final String phoneNum) {
        String url = HttpUrl.isUser;
        Map<String, String> map = new HashMap<>();
        map.put("cellNumber", phoneNum);
        //执行网络请求
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport failure toasts with the exception message appended.
                MyToast.show(ForgetPasswordActivity.this, "数据访问失败" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e("1", "" + response.toString());
                //使用GSON解析json字符串
                Gson gson = new Gson();
                Type type = new TypeToken<IsPhoneNum>() {
                }.getType();
                IsPhoneNum isPhoneNum = gson.fromJson(response, type);
                // Only result code "00", a registered number, starts GetCodeIntentService with the
                // number. Any other code shows a generic failure toast and no code is requested,
                // while the countdown already started keeps running.
                switch (isPhoneNum.resultCode) {
                    case "00":
                        //表示手机号已经注册
                        //创建Intent对象
                        Intent intent = new Intent();
                        intent.putExtra("phoneNum", phoneNum);
                        intent.setClass(ForgetPasswordActivity.this, GetCodeIntentService.class);
                        //启动服务
                        startService(intent);
                        break;
                    default:
                        //手机号未注册
                        MyToast.show(ForgetPasswordActivity.this, "" + "数据访问失败");
                        break;
                }


            }
        }, map);

    }

    @Subscribe
    public void onEvent(GetCodeData getCodeData) {
        // Moving the event into a handler message makes the toast and navigation run on the
        // handler's thread rather than on the thread that posted the event.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = getCodeData;
        handler.sendMessage(message);
    }

    @Subscribe
    public void onEvent(CheckCodeData data) {
        Message message = handler.obtainMessage();
        // Same hand-off as above, tagged what 2 so the handler treats it as a code-check result.
        message.what = 2;
        message.obj = data;
        handler.sendMessage(message);
    }

    private String phoneNumStr;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any running countdown thread from sleeping or posting further ticks.
        isMessage = false;
    }

}
