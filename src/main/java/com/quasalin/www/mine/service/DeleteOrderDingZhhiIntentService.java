/*
 * Posts the orderId and userId extras as a form to HttpUrl.deleteOrderDingZhhi and publishes the
 * parsed DeleteOrderDingZhhiData on the default EventBus. onStartCommand builds the map, passes it
 * through TestMd5.setArgusSet, logs the result and hands it to httpDeleteOrderDingZhhi. Both
 * OkHttpPackage callbacks send a message to the handler. The handler, on the main thread, parses
 * code 1 or builds a failure object for code 2, so subscribers always get this one event type.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.DeleteOrderDingZhhiData;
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
 * 定制删除订单
 * 定制删除订单
 */
public class DeleteOrderDingZhhiIntentService extends IntentService {
    /**
     * The no-argument constructor ties this handler to the main Looper, because the service is
     * constructed on the main thread. Message code 1 holds the response string, code 2 marks
     * failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<DeleteOrderDingZhhiData>() {}.getType();
                    // Invalid JSON makes fromJson throw JsonSyntaxException inside handleMessage,
                    // and an empty body yields null.
                    DeleteOrderDingZhhiData deleteOrderDingZhhiData = gson.fromJson(response, type);
                    EventBus.getDefault().post(deleteOrderDingZhhiData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a refused request.
                    DeleteOrderDingZhhiData failed = new DeleteOrderDingZhhiData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };

    public DeleteOrderDingZhhiIntentService() {
        super("DeleteOrderDingZhhiIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Missing extras come back as null and are sent as the literal text "null" once
        // concatenated into the form.
        hashMap.put("orderId", intent.getStringExtra("orderId"));
        hashMap.put("userId", intent.getStringExtra("userId"));
        // The form is built from this returned map, not from hashMap.
        HashMap<String, Object> postHashMap = TestMd5.setArgusSet(hashMap, this);
        // Logging postHashMap rather than hashMap shows exactly what will be form-encoded.
        Logger.d(postHashMap);
        httpDeleteOrderDingZhhi(postHashMap);
        // The request was launched directly from onStartCommand; super queues the intent for the
        // empty onHandleIntent, and IntentService then stops itself.
        return super.onStartCommand(intent, flags, startId);
    }


    private void httpDeleteOrderDingZhhi(HashMap<String, Object> postHashMap) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : postHashMap.entrySet()) {
            // Values are stringified by concatenation, in HashMap iteration order, which is
            // unspecified.
            formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
        }
        String url = HttpUrl.deleteOrderDingZhhi;
        Logger.d("请求路径>>>" + url);
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            // On failure the error is logged and the handler posts a result with resultCode "01".
            @Override
            public void myOnFailure2(Request request, IOException e) {
                Logger.d(request);
                Logger.d(e.getMessage());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse2(String response) {
                // Logger.json only prints the body; the untouched string is what the handler
                // parses.
                Logger.json(response);
                // The message is pooled and targeted at this handler; what = 1 picks the parsing
                // branch.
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
