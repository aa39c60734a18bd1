/*
 * Collects a phone number and an SMS code, has services send and check the code, and on a
 * successful check opens the online booking screen with that number. Typing in the phone field
 * turns the code label and the next button on or off. Tapping the code label starts
 * GetCodeIntentService and a 60-second background countdown, and tapping next starts
 * CheckCodeIntentService. Both services' results come back as EventBus events, which onEvent
 * relays to a main-thread Handler that shows a toast and, after a good check, moves on. The
 * counting flag is shared by the countdown, the click handler and the text watcher, so the code
 * label stays disabled while a countdown runs.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CheckCodeData;
import com.quasalin.www.domain.GetCodeData;
import com.quasalin.www.domain.ReceiveCode;
import com.quasalin.www.home.projects.UserRegistrationProtocolActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.service.CheckCodeIntentService;
import com.quasalin.www.mine.service.GetCodeIntentService;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 在线预约成交授权
* */
public class SubscribeActivity extends BaseActivity {
    private EditText edPhone, edCode;
    private TextView tv, tvCode, tvEntry;
    private Button butNext;
    /**
     * Same object as this, set in initView and used for the network check and the no-network
     * toast.
     */
    private SubscribeActivity context;
    private ReceiveCode receiveCode;
    /**
     * Built in the instance initializer further down, which runs at construction, so it already
     * exists when onCreate registers with EventBus and events can arrive.
     */
    private Handler handler;
    private String mobile=""; //全局变量手机号
    private String code="";   //验证码
    private final int codesize=60;  //时间码
    private Runnable runnable;
    private TextWatcher watcher;
    private LinearLayout llBack;
    /**
     * Set when a countdown starts and cleared on its last tick; the phone watcher reads it so that
     * typing a valid number does not re-enable the code label mid-countdown.
     */
    private boolean counting = false; //倒计时进行中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // Stays registered until onDestroy, so both onEvent methods can be called from here on.
        EventBus.getDefault().register(this);
        initView();
        loadData();
        // myGetCode only builds the countdown runnable; nothing counts until the code label is
        // tapped, and the runnable has to exist before that click listener can use it.
        myGetCode();
        myOnclick();
    }

    private void myGetCode() {
        // Created on the main thread inside onCreate, so it is tied to the main looper and the
        // countdown thread's empty messages update the label on the UI thread. secondsLeft lives
        // in this one handler, so it carries over between countdowns and is reset to 60 when one
        // ends.
        final Handler handler1 = new Handler(){
            int secondsLeft = 60;
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Shows the value before decrementing. Ticks 1 to 60 show "60" down to "1"; after
                // the 60th tick secondsLeft reaches 0, the label returns to "获取验证码" and the button is
                // re-enabled.
                tvCode.setText(""+secondsLeft);
                secondsLeft --;
                if(secondsLeft == 0){
                    counting = false;
                    tvCode.setEnabled(true);
                    tvCode.setText("获取验证码");
                    secondsLeft = 60;
                }
            }
        };
        // Each tap of the code label runs this same runnable on a new thread; it only sleeps and
        // signals, leaving every view change to handler1.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Exactly 60 one-second ticks, matching the starting value of secondsLeft, so the last
                // tick is the one that re-enables the button.
                for(int i=0;i<60;i++){
                    // If the sleep is interrupted, that tick's message is skipped but the loop
                    // goes on to the next one.
                    try {
                        Thread.sleep(1000);
                        handler1.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void loadData() {
        my0nTextChanged();
        myGtext();
    }

    private void myGtext() {

        // Html.fromHtml renders the font tag, so only the agreement title appears in blue.
        tv.setText(Html.fromHtml("我已阅读并接受<font color=#0078d7>《物优家联盟用户注册协议》</font>"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubscribeActivity.this,UserRegistrationProtocolActivity.class));
                //开场动画
                MyCutscenes.myEntryAnim(SubscribeActivity.this);
            }
        });
    }

    /*
    * 验证码手机号输入监听
    * */
    private void my0nTextChanged() {

        // Both controls start disabled; only a number that passes MyRegExp.isMobileNO in
        // onTextChanged turns them on.
        tvCode.setEnabled(false);
        butNext.setEnabled(false);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Checks the whole current text on every change. For a valid number, next is
                // enabled, and the code label is enabled only when no countdown is running. Any
                // other text disables both and greys the code label.
                if(MyRegExp.isMobileNO(s.toString())){
                    tvCode.setEnabled(!counting);
                    butNext.setEnabled(true);
                    tvCode.setTextColor(Color.parseColor("#0078d7"));
                    butNext.setBackgroundResource(R.drawable.selector_rectangle);
                    butNext.setTextColor(Color.WHITE);
                }else{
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
        // Only the phone field is watched, so the content of the code field never affects either
        // button.
        edPhone.addTextChangedListener(watcher);
    }

    @Override
    public void initView() {
        receiveCode = new ReceiveCode();
        edPhone = ((EditText) findViewById(R.id.edPhone));
        edCode = (EditText) findViewById(R.id.edCode);
        tvCode = (TextView) findViewById(R.id.butCode);
        butNext = (Button) findViewById(R.id.butNext);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        context=this;
        tv = ((TextView) findViewById(R.id.tv));
        llBack=(LinearLayout)findViewById(R.id.llBack);

    }

    @Override
    public void myOnclick() {
        tvEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscribeActivity.this, LoginActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(SubscribeActivity.this);

            }
        });
/**
 * 获取验证码
 */
        tvCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //判断网络是否可用
                Boolean flag= NetworkConnected.isNetworkConnected(context);
                // With no network nothing starts: no countdown, no request, only a toast.
                if(flag){
                    //开启线程每隔一秒倒计时
                    counting = true;
                    new Thread(runnable).start();
                    tvCode.setEnabled(false);
                    //验证码
                    String edPhoneStr=edPhone.getText().toString();
                    // GetCodeIntentService receives the untrimmed text as phoneNum; its result
                    // comes back through onEvent(GetCodeData).
                    if(TextUtils.isEmpty(edPhoneStr)){
                        Toast.makeText(SubscribeActivity.this,"手机号为空",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("phoneNum",edPhoneStr);
                        intent.setClass(SubscribeActivity.this,GetCodeIntentService.class);
                        SubscribeActivity.this.startService(intent);
                    }
                }else{
                    //无网络提示
                    MyToast.show(context,getString(R.string.no_network));
                }

            }
        });
/**
 * 下一步,确认验证码
 */
        butNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is enabled only for a valid number, but the code field can still be
                // empty, hence this check. Both trimmed values go to CheckCodeIntentService, and
                // the answer arrives through onEvent(CheckCodeData).
                String edPhoneStr=edPhone.getText().toString().trim();
                String edCodeStr=edCode.getText().toString().trim();
                if(!(TextUtils.isEmpty(edPhoneStr))&&!(TextUtils.isEmpty(edCodeStr))){

                    Intent intent = new Intent();
                    intent.putExtra("edPhoneStr",edPhoneStr);
                    intent.putExtra("edCodeStr",edCodeStr);
                    intent.setClass(SubscribeActivity.this,CheckCodeIntentService.class);
                    SubscribeActivity.this.startService(intent);

                }else{
                    Toast.makeText(SubscribeActivity.this,"手机号或验证码为空",Toast.LENGTH_SHORT).show();
                }

            }
        });
        /**
         * 返回
         */
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        onBackPressed();

            }
        });
    }
    /*
    * 接收消息
    * */
    @Subscribe
    public void onEvent(GetCodeData getCodeData){
        Log.e("1","数据请求成功>>>>>>>>");
        // A plain @Subscribe runs on whatever thread posted the event, so the data is passed to
        // handler as what 1 to show its toast on the main thread.
        Message message = handler.obtainMessage();
        message.what=1;
        message.obj = getCodeData;
        handler.sendMessage(message);

    }
    @Subscribe
    public void onEvent(CheckCodeData checkCodeData){
        // Same relay as above, tagged what 2 for the check result.
        Message message = handler.obtainMessage();
        message.what=2;
        message.obj = checkCodeData;
        handler.sendMessage(message);

    }
//在主线程处理验证码请求结果
    {
        // Runs during construction on the main thread, so this Handler binds to the main looper.
        // what 1 carries GetCodeData and what 2 carries CheckCodeData; each treats resultCode "00"
        // as success, and any other value only shows a failure toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://获取验证码操作
                        GetCodeData getCodeData = ((GetCodeData) msg.obj);
                        if ((getCodeData.resultCode).equals("00")) {
                            Toast.makeText(SubscribeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(SubscribeActivity.this, "验证码发送失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    case 2:
                        CheckCodeData checkCodeData = ((CheckCodeData) msg.obj);
                        if ((checkCodeData.resultCode).equals("00")) {
                            Toast.makeText(SubscribeActivity.this, "验证成功", Toast.LENGTH_SHORT)
                                    .show();


                            //到新的activity
                            String edPhoneStr=edPhone.getText().toString().trim();
                            Intent intent = new Intent(SubscribeActivity.this, OnlineBookingActivity.class);
                            intent.putExtra("mobile",edPhoneStr);
                            startActivity(intent);
                            MyCutscenes.myEntryAnim(SubscribeActivity.this);

                        } else {
                            Toast.makeText(SubscribeActivity.this, "验证失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                }
            }
        };
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the finished activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
