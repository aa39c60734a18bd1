/*
 * Sends a confirm-deal request for one order and reports the outcome as ConfirmOrderZhiData on
 * EventBus. onStartCommand puts the orderId and userId extras into a map and passes it to
 * TestMd5.setArgusSet, which returns the map to post. httpConfirmOrder form-encodes every entry of
 * that map and posts it to confirmOrderZhi. Both callbacks hand off to a main-thread Handler. A
 * reply is parsed and posted as it is, and a network failure is posted as a new object, so
 * subscribers get an event whichever callback runs.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ConfirmOrderZhiData;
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
 * 确认成交service
 */
public class CheckAcceptIntentService extends IntentService {
    public CheckAcceptIntentService() {
        super("CheckAcceptIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("orderId",intent.getStringExtra("orderId"));
        hashMap.put("userId",intent.getStringExtra("userId"));
        // Only the returned map is posted, so any field that setArgusSet adds or changes becomes
        // part of the request.
        HashMap<String,Object> postHashMap= TestMd5.setArgusSet(hashMap,this);
        Logger.t("111").d("CheckAcceptIntentService"+postHashMap);
        Logger.t("111").d("CheckAcceptIntentService orderId"+postHashMap);
        Logger.t("111").d("CheckAcceptIntentService userId"+postHashMap);
        httpConfirmOrder(postHashMap);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpConfirmOrder(HashMap<String, Object> postHashMap) {
        FormEncodingBuilder formEncodingBuilder=new FormEncodingBuilder();
        // Each value goes through "" +, so a null extra is sent as the text "null" and any other
        // object as its toString().
        for (Map.Entry<String,Object> entry: postHashMap.entrySet()){
            formEncodingBuilder.add(entry.getKey(),""+entry.getValue());
        }
        String url=HttpUrl.confirmOrderZhi;
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
                // what=2 marks a network failure; the handler turns it into a result object.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse2(String response) {
                Logger.json(response);
                Message mesage=handler.obtainMessage();
                mesage.what=1;
                mesage.obj=response;
                handler.sendMessage(mesage);
            }
        });
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<ConfirmOrderZhiData>(){}.getType();
                    ConfirmOrderZhiData confirmOrderZhiData=gson.fromJson(response,type);
                    // Posted whatever its resultCode is, so subscribers must check the code
                    // themselves.
                    EventBus.getDefault().post(confirmOrderZhiData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a refused request.
                    ConfirmOrderZhiData failed = new ConfirmOrderZhiData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };
    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
