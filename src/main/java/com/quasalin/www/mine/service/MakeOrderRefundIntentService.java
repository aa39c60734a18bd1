/*
 * Sends a refund request for an order and broadcasts the server's reply on EventBus.
 * onStartCommand reads userId, orderId and reason from the intent and passes them through
 * TestMd5.setArgusSet. MakeOrderRefund posts the resulting map as a form to
 * HttpUrl.makeOrderRefund. The response string is handed to the handler field, which parses it
 * into MakeOrderRefundData and posts it for subscribers.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.MakeOrderRefundData;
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

public class MakeOrderRefundIntentService extends IntentService {

    public MakeOrderRefundIntentService() {
        super("MakeOrderRefundIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra returns null for an absent extra, and that null goes into the map as it
        // is.
        String userId = intent.getStringExtra("userId");
        String orderId = intent.getStringExtra("orderId");
        String reason = intent.getStringExtra("reason");

        HashMap<String, Object> hashArgu = new HashMap<>();
        hashArgu.put("userId", userId);
        hashArgu.put("orderId", orderId);
        hashArgu.put("reason", reason);

        HashMap<String, Object> hashMap = TestMd5.setArgusSet(hashArgu, this);
        // The request is started here, on the thread that calls onStartCommand, before super
        // queues the intent.
        MakeOrderRefund(hashMap);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void MakeOrderRefund(HashMap<String,Object> hashMap){
        //把map集合通过post传递到后台服务器
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            // Entries whose value equals "" are left out of the form. A null value passes this
            // check and is added as the text "null" through string concatenation.
            if(!"".equals(entry.getValue())){
                formEncodingBuilder.add(entry.getKey(), ""+entry.getValue());
            }
        }

        //请求数据的网址
        String url= HttpUrl.makeOrderRefund;

        OkHttpPackage okHttpPackage=new OkHttpPackage();

        okHttpPackage.httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {

            // On failure nothing is posted, so subscribers get no event.
            @Override
            public void myOnFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnResponse2(String response) {

                // what=1 is the only case handleMessage acts on. Sending through the handler moves
                // parsing and posting onto the handler's looper.
                Message message=handler.obtainMessage();
                message.what=1;
                message.obj=response;
                handler.sendMessage(message);

            }
        });
    }


    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response=(String)msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<MakeOrderRefundData>() {
                    }.getType();
                    MakeOrderRefundData makeOrderRefundData = gson.fromJson(response, type);
                    EventBus.getDefault().post(makeOrderRefundData);
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
