/*
 * Posts the orderId and userId extras as a form to HttpUrl.confirmReceiveDingZhi and publishes the
 * server's reply on the default EventBus. onStartCommand builds the parameter map, passes it
 * through TestMd5.setArgusSet and hands the returned map to httpConfirmReceiveDingZhi. That method
 * form-encodes the map and sends it with OkHttpPackage. Neither callback posts an event itself:
 * each sends a message to the handler. The handler turns code 1 into a parsed
 * ConfirmReceiveDingZhiData and code 2 into a failure object of the same type, so subscribers
 * listen for one type either way.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ConfirmReceiveDingZhiData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制确认收货
 * 定制确认收货
 */
public class ConfirmReceiveDingZhiIntentService extends IntentService {

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that builds the
     * service, the main thread, so handleMessage runs there whatever thread the OkHttpPackage
     * callbacks use. Code 1 carries the body in obj, code 2 signals failure, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response1 = (String) msg.obj;
                    Gson gson1 = new Gson();
                    Type type1 = new TypeToken<ConfirmReceiveDingZhiData>() {}.getType();
                    // A body that is not valid JSON for this type makes fromJson throw
                    // JsonSyntaxException out of handleMessage, and an empty body yields null.
                    ConfirmReceiveDingZhiData confirmReceiveDingZhiData = gson1.fromJson(response1, type1);
                    EventBus.getDefault().post(confirmReceiveDingZhiData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a refused request.
                    ConfirmReceiveDingZhiData failed = new ConfirmReceiveDingZhiData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra returns null for a missing extra; that null stays in the map and is later
        // sent as the text "null".
        String orderId = intent.getStringExtra("orderId");
        String userId = intent.getStringExtra("userId");
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("orderId", orderId);
        arguMap.put("userId", userId);
        // The request is built from the map TestMd5.setArgusSet returns, not from arguMap, so the
        // server receives whatever entries that map holds.
        HashMap<String, Object> arguMapHttp = TestMd5.setArgusSet(arguMap, this);
        httpConfirmReceiveDingZhi(arguMapHttp);
        // The request has already been started above, from onStartCommand; super only queues the
        // intent for the empty onHandleIntent, after which IntentService stops itself.
        return super.onStartCommand(intent, flags, startId);
    }

    public ConfirmReceiveDingZhiIntentService() {
        super("ConfirmReceiveDingZhiIntentService");
    }

    /**
     * 定制确认接受 httpConfirmReceiveDingZhi
     *
     * @param arguMapHttp
     */
    private void httpConfirmReceiveDingZhi(HashMap<String, Object> arguMapHttp) {
        String url = HttpUrl.confirmReceiveDingZhi;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : arguMapHttp.entrySet()) {
            // Appending to "" turns every value into a String. Fields follow HashMap iteration
            // order, which is unspecified.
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
                Log.e("123", "打印返回的数据" + response);
                // obtainMessage takes a pooled Message already aimed at this handler; what = 1
                // selects the parse-and-post branch.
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
