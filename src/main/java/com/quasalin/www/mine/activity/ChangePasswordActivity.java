/*
 * Verifies the stored phone number with a code before moving on to ChangePasswordNextActivity. On
 * start it reads the number through MyCommonUtils, starts a 60-second countdown on tvCode and asks
 * GetCodeIntentService to send a code. Tapping butNext passes the number and the typed code to
 * CheckCodeIntentService. Results come back as GetCodeData and CheckCodeData EventBus events,
 * which are forwarded to resultHandler and handled on the main thread; a successful check opens
 * the next screen and finishes this one.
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
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CheckCodeData;
import com.quasalin.www.domain.GetCodeData;
import com.quasalin.www.domain.ReceiveCode;
import com.quasalin.www.mine.service.CheckCodeIntentService;
import com.quasalin.www.mine.service.GetCodeIntentService;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {
    private TextView tvPhoneNumber;
    private Button butNext;
    private TextView tvCode;
    private EditText edCode;
    private String phoneStr;
    private ReceiveCode receiveCode;
    /**
     * Read by the countdown thread on each tick; onDestroy sets it to false so no further ticks
     * are posted.
     */
    private boolean isMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Registered before httpGetCode so that the GetCodeData event from the first code request
        // can be received.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();
        // tvCode is enabled here, but the countdown's first tick, sent at once by httpGetCode,
        // disables it again.
        settvCodeAble();
        setbutNextUnAble();
        // Must run before httpGetCode, which puts phoneStr into the service Intent.
        getPhoneNum();

        //发送验证码
        httpGetCode();
    }

    @Override
    public void initView() {
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvCode = (TextView) findViewById(R.id.tvCode);
        butNext = (Button) findViewById(R.id.butNext);
        edCode = (EditText) findViewById(R.id.edCode);
    }

    /**
     * 发送验证码的网络请求
     */
    private void httpGetCode() {
        // The countdown starts before the service request, whether or not the sending succeeds.
        daoJiShi();

        Intent intent = new Intent();
        intent.putExtra("phoneNum", phoneStr);
        intent.setClass(ChangePasswordActivity.this, GetCodeIntentService.class);
        startService(intent);

    }

    @Override
    public void myOnclick() {
        //验证码按钮的点击事件
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This only enables the button: clearing the field again does not disable butNext,
                // but the click handler below still rejects an empty code with a toast.
                if (s.length() != 0) {
                    setbutNextAble();
                }
            }
        });

        butNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String edCodeStr = edCode.getText().toString().trim();
                // phoneStr comes from getPhoneNum at startup and cannot be edited on this screen.
                if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(edCodeStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("edPhoneStr", phoneStr);
                    intent.putExtra("edCodeStr", edCodeStr);
                    intent.setClass(ChangePasswordActivity.this, CheckCodeIntentService.class);
                    startService(intent);
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "手机号或验证码为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public Handler handler = new Handler() {
        int j = 60;

        @Override
        public void handleMessage(Message msg) {
            // Every tick disables tvCode, so it stays off for the whole countdown and only the
            // reset branch turns it back on.
            tvCode.setEnabled(false);
            // j starts at 60, so tick 1 shows "(60s)", tick 59 shows "(2s)" and leaves j at 1, and
            // tick 60 takes the else branch, which restores the label, re-enables it and sets j
            // back to 60.
            if (j != 1) {
                tvCode.setText("(" + j + "s)重新获取");
                tvCode.setTextColor(getResources().getColor(R.color.hint));
                j--;
            } else if (j == 1) {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
                tvCode.setTextColor(getResources().getColor(R.color.golden));
                j = 60;
            }
        }
    };

    /**
     * 倒计时的方法
     */
    private void daoJiShi() {
        new Thread() {
            public void run() {
                // Sends 60 ticks one second apart; once isMessage is false, the remaining
                // iterations neither send nor sleep, so the thread ends at once.
                for (int i = 0; i < 60; i++) {
                    try {
                        if (isMessage) {
                            handler.sendEmptyMessage(0);
                            sleep(1000);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }

            ;
        }.start();

    }

    private void settvCodeUnAble() {
        tvCode.setEnabled(false);
        tvCode.setTextColor(Color.rgb(190, 190, 190));
    }

    private void settvCodeAble() {
        tvCode.setEnabled(true);
        tvCode.setTextColor(Color.rgb(177, 154, 120));
    }

    private void setbutNextAble() {
        butNext.setEnabled(true);
        butNext.setBackgroundResource(R.drawable.selector_rectangle);
        butNext.setTextColor(Color.WHITE);
    }

    private void setbutNextUnAble() {
        butNext.setBackgroundResource(R.drawable.rectangle_on);
        butNext.setEnabled(false);
    }

    /**
     * 获取手机号
     */

    private void getPhoneNum() {

        //取出手机号赋值给phoneStr 若能取出来，就显示
        phoneStr = MyCommonUtils.getCellNumber(this);
        // If no number is stored, the label keeps its layout text and phoneStr stays empty or
        // null, so butNext only shows the empty-field toast.
        if (!TextUtils.isEmpty(phoneStr)) {
            tvPhoneNumber.setText(phoneStr);
        }
    }

    //收取GetCodeData数据的处理方法
    @Subscribe
    public void onEvent(GetCodeData getCodeData) {
        // A @Subscribe method without a thread mode runs on whichever thread posts the event, so
        // it only hands the data to resultHandler and does not touch views.
        Log.e("1", "数据请求成功");
        Message message = resultHandler.obtainMessage();
        message.what = 1;
        message.obj = getCodeData;
        resultHandler.sendMessage(message);
    }

    //收取CheckCodeData数据的处理方法
    @Subscribe
    public void onEvent(CheckCodeData checkCodeData) {

        Message message = resultHandler.obtainMessage();
        message.what = 2;
        message.obj = checkCodeData;
        resultHandler.sendMessage(message);
    }

    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GetCodeData data = (GetCodeData) msg.obj;
                    // resultCode "00" is the only value treated as success for either event.
                    if (data.resultCode.equals("00")) {
                        Toast.makeText(ChangePasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:

                    CheckCodeData object = (CheckCodeData) msg.obj;
                    if (object.resultCode.equals("00")) {

                        // Opens the next step and finishes this one, so going back skips this
                        // screen.
                        MyIntent.startActivity(ChangePasswordActivity.this, ChangePasswordNextActivity.class);
                        finish();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this destroyed activity, and clearing
        // isMessage stops the countdown thread from posting more ticks.
        EventBus.getDefault().unregister(this);
        this.isMessage = false;
    }
}
