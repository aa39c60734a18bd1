/*
 * Posts the orderId and userId extras as a form to HttpUrl.confirmOrderZhi and publishes the reply
 * on the default EventBus as DetailedConfirmOrderZhiData. onStartCommand builds the map, runs it
 * through TestMd5.setArgusSet, logs it and calls httpConfirmOrder. The callbacks never touch
 * EventBus directly; they message the handler. Code 1 is parsed from the body and code 2 becomes a
 * failure object, so every outcome that reaches a callback ends as an event of this type.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.DetailedConfirmOrderZhiData;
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
 * 订单详情里面，确认订单
 */
public class DetailedCheckAcceptIntentService extends IntentService {
    /**
     * Built by the no-argument constructor while the service is created on the main thread, so
     * handleMessage runs on the main Looper. Code 1 brings the body in obj, code 2 signals
     * failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<DetailedConfirmOrderZhiData>() {}.getType();
                    // fromJson throws JsonSyntaxException for a body that is not valid JSON for
                    // this type and returns null for an empty one.
                    DetailedConfirmOrderZhiData detailedConfirmOrderZhiData = gson.fromJson(response, type);
                    EventBus.getDefault().post(detailedConfirmOrderZhiData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a refused request.
                    DetailedConfirmOrderZhiData failed = new DetailedConfirmOrderZhiData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each extra is null when absent, and the null is sent as the text "null".
        hashMap.put("orderId", intent.getStringExtra("orderId"));
        hashMap.put("userId", intent.getStringExtra("userId"));
        // The form uses the map setArgusSet returns, so its entries, not hashMap's, are what go
        // out.
        HashMap<String, Object> postHashMap = TestMd5.setArgusSet(hashMap, this);
        // These two log lines show the outgoing parameters after setArgusSet.
        Logger.d("打印hashMap");
        Logger.d(postHashMap);
        httpConfirmOrder(postHashMap);
        // The request is already sent by this point; super only queues the intent for the empty
        // onHandleIntent and lets IntentService stop itself.
        return super.onStartCommand(intent, flags, startId);
    }

    public DetailedCheckAcceptIntentService() {
        super("DetailedCheckAcceptIntentService");
    }

    /**
     * 定制确认订单
     * httpConfirmOrder
     *
     * @param postHashMap
     */
    private void httpConfirmOrder(HashMap<String, Object> postHashMap) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : postHashMap.entrySet()) {
            // Values become strings by concatenation, in the HashMap's unspecified iteration
            // order.
            formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
        }
        String url = HttpUrl.confirmOrderZhi;
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            // On failure the handler posts a result with resultCode "01".
            @Override
            public void myOnFailure2(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse2(String response) {
                // The body is printed as JSON; the original string goes unchanged to the handler.
                Logger.json(response);
                // The message comes from the handler's pool; what = 1 selects parse-and-post.
                Message mesage = handler.obtainMessage();
                mesage.what = 1;
                mesage.obj = response;
                handler.sendMessage(mesage);
            }
        });
    }


    @Override
    protected void onHandleIntent(Intent wokerIntent) {

    }
}
