/*
 * Lets the user request a refund for a customized order by typing a reason, with a live character
 * count shown against 200. Submitting checks the user id and order id from the launching intent
 * and the trimmed reason, then starts an intent service with those three values. A
 * MakeOrderRefundData event received through EventBus is forwarded to a Handler, which shows the
 * outcome as a toast and closes the screen on success. EventBus is registered in onCreate and
 * unregistered in onDestroy, so results only reach a screen that is still alive.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.MakeOrderRefundData;
import com.quasalin.www.mine.service.MakeOrderRefundIntentService;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制模块：申请退款
 */

public class MakeOrderRefundActivity extends BaseActivity {

    private EditText ed;//问题描述
    private TextView tvLength;//输入字符计数
    private TextView tvSubmitRefund;//提交按钮
    private TextWatcher editText;//监听输入框数字的变化


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order_refund);
        // Registered before the submit button can be used, so a reply to any submission can reach
        // onEvent.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();

    }

    @Override
    public void initView() {
        ed = (EditText) findViewById(R.id.ed);
        tvLength = (TextView) findViewById(R.id.tvLength);
        tvSubmitRefund = (TextView) findViewById(R.id.tvSubmitRefund);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void myOnclick() {

        editText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length out of 200 after each change, for example 35/200.
                tvLength.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        ed.addTextChangedListener(editText);//数字输入框的监听事件

        tvSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("提交按钮触发了>>>");
                //发送申请
                Intent intent = getIntent();
                String userId = intent.getStringExtra("userId");
                String orderId = intent.getStringExtra("orderId");
                // Trimmed, so a reason made only of whitespace is rejected below.
                String reason = ed.getText().toString().trim();
                if (userId == null || userId.equals("")) {
                    Toast.makeText(MakeOrderRefundActivity.this, "没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (orderId == null || orderId.equals("")) {
                    Toast.makeText(MakeOrderRefundActivity.this, "orderId为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (reason.equals("") || reason == null) {
                    Toast.makeText(MakeOrderRefundActivity.this, "申请理由为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentService = new Intent();
                intentService.putExtra("userId", userId);
                intentService.putExtra("orderId", orderId);
                intentService.putExtra("reason", reason);
                intentService.setClass(MakeOrderRefundActivity.this, MakeOrderRefundIntentService.class);
                // Each tap that passes the checks starts the service again; the screen stays open
                // until a success result arrives.
                startService(intentService);

            }
        });

    }

    /**
     * 监听eventbus返回的数据
     */
    @Subscribe
    public void onEvent(MakeOrderRefundData orderRefundData) {
        // The event may arrive on the posting thread, so it is passed to the handler to show the
        // toast and finish on the main thread.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = orderRefundData;
        handler.sendMessage(message);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    MakeOrderRefundData makeOrderRefundData = (MakeOrderRefundData) msg.obj;
                    // Only 00 counts as success and closes the screen; every other code, including
                    // unknown ones, shows the failure toast.
                    if (makeOrderRefundData.resultCode.equals("00")) {
                        Toast.makeText(MakeOrderRefundActivity.this, "退款申请提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                        Toast.makeText(MakeOrderRefundActivity.this, "退款申请提交失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen no longer receives
        // refund results.
        EventBus.getDefault().unregister(this);
    }
}
