/*
 * Lets the user type a reason for refunding one product of an order and sends it to the server.
 * onResume reads the order id and product id from the launching Intent, a text watcher keeps a
 * length counter current, and the submit button posts the ids, the user id and the reason as a
 * form. The raw reply goes through the activity's Handler, which parses it as a Refund and either
 * closes the screen or reports failure with a toast.
 */
package com.quasalin.www.mine.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.Refund;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 申请退款界面
 */
public class RefundActivity extends BaseActivity {

    private EditText ed;
    private TextWatcher editText;
    private TextView tvLength;
    /**
     * Filled from the Intent in getIntentData; becomes 0 when the launching Intent has no
     * "orderId" extra, and the same holds for orderReferenceProductId.
     */
    public int orderId;
    public int orderReferenceProductId;
    private TextView tvSubmitRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        ed = (EditText) findViewById(R.id.ed);
        tvLength = (TextView) findViewById(R.id.tvLength);
        tvSubmitRefund = (TextView) findViewById(R.id.tvSubmitRefund);
    }

    /**
     * Runs from onResume rather than onCreate, so the ids are read again each time the screen
     * returns to the front.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        orderReferenceProductId = intent.getIntExtra("orderReferenceProductId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ids are set here, after onCreate has built the views; httpRefund is reached only
        // from the submit click, so the fields are filled before any request is built.
        getIntentData();
    }

    @Override
    public void myOnclick() {
        editText = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewritten on every change with the current length over 200, e.g. typing a
                // 15-character reason shows "15/200".
                tvLength.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ed.addTextChangedListener(editText);

        tvSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRefund();
            }
        });
    }

    /**
     * 申请退款请求数据
     */
    private void httpRefund() {
        String userIdStr = MyCommonUtils.getUserId(RefundActivity.this);
        String orderIdStr = "" + orderId;
        String prodIdStr = "" + orderReferenceProductId;
        // Trimmed, so a reason of only spaces counts as empty and leads to the "请输入内容" toast
        // instead of a request.
        String reasonStr = ed.getText().toString().trim();
        String url = HttpUrl.refund;

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId", userIdStr);
        formEncodingBuilder.add("orderId", orderIdStr);
        formEncodingBuilder.add("prodId", prodIdStr);
        formEncodingBuilder.add("reason", reasonStr);

        // The request is sent only when all four values are non-empty; otherwise nothing is posted
        // and the user is asked for input.
        if (!TextUtils.isEmpty(userIdStr) && !TextUtils.isEmpty(orderIdStr) && !TextUtils.isEmpty
                (prodIdStr) && !TextUtils.isEmpty(reasonStr)) {

            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, this, new
                    OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    // The body is passed on with what = 1 so that parsing, toasts and finish()
                    // happen in handleMessage on the thread that created the handler, the main
                    // thread here.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
            });
        } else {
            MyToast.show(this, "请输入内容");
        }
    }

    /**
     * 申请退款response
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<Refund>() {
                    }.getType();
                    Refund refund = gson.fromJson(responseStr, type);
                    // A resultCode of "00" counts as success and closes the screen; any other code
                    // shows the failure toast and keeps the screen open so the user can submit
                    // again.
                    if (refund.resultCode.equals("00")) {
                        MyToast.show(RefundActivity.this, "申请退款成功");
                        finish();
                    } else {
                        MyToast.show(RefundActivity.this, "申请退款失败");
                    }
                    break;
            }
        }
    };
}
