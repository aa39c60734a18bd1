/*
 * Posts the userId, orderId, reason and imgList extras as a form to
 * HttpUrl.customizeSubmitAfterSale and publishes the parsed reply on the default EventBus.
 * onStartCommand copies the extras into a map, runs it through TestMd5.setArgusSet and passes the
 * result to httpCustomizeSubmitAfterSale. Its OkHttpPackage callbacks talk only to the handler.
 * Code 1 brings the body to be parsed into CustomizeSubmitAfterSaleData, and code 2 produces a
 * failure object of that same type, so subscribers handle both under one event type.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.CustomizeSubmitAfterSaleData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制售后
 * 定制售后
 */
public class CustomizeCustomerIntentService extends IntentService {

    /**
     * Created with the no-argument constructor during service construction, so it uses the main
     * thread's Looper and handleMessage runs there. Code 1 carries the response body, code 2
     * signals failure, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<CustomizeSubmitAfterSaleData>() {}.getType();
                    // fromJson throws JsonSyntaxException if the body is not valid JSON for this
                    // type; an empty body gives null.
                    CustomizeSubmitAfterSaleData customizeSubmitAfterSaleData = gson.fromJson(response, type);
                    EventBus.getDefault().post(customizeSubmitAfterSaleData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a refused request.
                    CustomizeSubmitAfterSaleData failed = new CustomizeSubmitAfterSaleData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };

    public CustomizeCustomerIntentService() {
        super("CustomizeCustomerIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A missing extra is null here and reaches the form as the text "null". imgList is read
        // with getStringExtra, so it travels as one string value, not as a list.
        hashMap.put("userId", intent.getStringExtra("userId"));
        hashMap.put("orderId",intent.getStringExtra("orderId"));
        hashMap.put("reason",intent.getStringExtra("reason"));
        hashMap.put("imgList",intent.getStringExtra("imgList"));
        // Only the map returned by setArgusSet is sent, so any entries it adds or changes are what
        // the server sees.
        HashMap<String, Object> arguMap = TestMd5.setArgusSet(hashMap, this);
        httpCustomizeSubmitAfterSale(arguMap);
        // The network call is already under way; super just queues the intent for the empty
        // onHandleIntent and returns IntentService's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 定制订单提交售后
     *
     * @param arguMap
     */
    private void httpCustomizeSubmitAfterSale(HashMap<String, Object> arguMap) {
        String url = HttpUrl.customizeSubmitAfterSale;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : arguMap.entrySet()) {
            // Each value becomes text through string concatenation. Field order follows the
            // HashMap and is unspecified.
            formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
        }
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            // On failure the handler posts a result with resultCode "01".
            @Override
            public void myOnFailure2(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse2(String response) {
                // The body is logged twice in effect: first a marker line, then the raw response.
                Logger.d("返回的数据");
                Logger.d(response);
                // what = 1 routes the body to the parsing branch of the handler.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent wokerIntent) {

    }
}
