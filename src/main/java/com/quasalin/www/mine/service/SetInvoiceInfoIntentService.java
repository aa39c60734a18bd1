/*
 * Saves invoice details for an order and broadcasts the server's reply on EventBus. onStartCommand
 * copies twelve string extras into a map, and httpCustomizeSetInvoiceInfo posts them as a form to
 * HttpUrl.customizeSetInvoiceInfo. The map is not passed through TestMd5 first, and no entry is
 * filtered out. The response string goes through the handler field, which parses
 * CustomizeSetInvoiceInfoData and posts it for subscribers.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.CustomizeSetInvoiceInfoData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetInvoiceInfoIntentService extends IntentService {

    public SetInvoiceInfoIntentService() {
        super("SetInvoiceInfoIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each key is put even when its extra is absent, so the map always holds these twelve
        // keys, some possibly with null values.
        HashMap<String, Object> hashMap=new HashMap<>();
        hashMap.put("id",intent.getStringExtra("id"));
        hashMap.put("header",intent.getStringExtra("header"));
        hashMap.put("invoiceType",intent.getStringExtra("invoiceType"));
        hashMap.put("orderId",intent.getStringExtra("orderId"));
        hashMap.put("vatQualificationId",intent.getStringExtra("vatQualificationId"));
        hashMap.put("userId",intent.getStringExtra("userId"));
        hashMap.put("receiver",intent.getStringExtra("receiver"));
        hashMap.put("mobile",intent.getStringExtra("mobile"));
        hashMap.put("sendAddress",intent.getStringExtra("sendAddress"));
        hashMap.put("sendRegion",intent.getStringExtra("sendRegion"));
        hashMap.put("sendCity",intent.getStringExtra("sendCity"));
        hashMap.put("sendProvince",intent.getStringExtra("sendProvince"));

        Log.e("123","打印请求参数");
        // Logger.d prints the whole map, including every form field.
        Logger.d(hashMap);

        httpCustomizeSetInvoiceInfo(hashMap);

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpCustomizeSetInvoiceInfo(HashMap<String,Object> hashMap){
        String url= HttpUrl.customizeSetInvoiceInfo;

        FormEncodingBuilder formEncodingBuilder=new FormEncodingBuilder();

      for(Map.Entry<String,Object> entry:hashMap.entrySet()){
          // Every entry is added without checking for "" or null. A missing extra reaches the
          // server as the text "null", because ""+null gives "null".
          formEncodingBuilder.add(entry.getKey(),""+entry.getValue());
      }

        OkHttpPackage okHttpPackage=new OkHttpPackage();

        okHttpPackage.httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            // A failed request is ignored and nothing is posted.
            @Override
            public void myOnFailure2(Request request, IOException e) {
            }
            @Override
            public void myOnResponse2(String response) {

                Log.e("123","返回的数据>>>response");
                Logger.json(response);
                // what=1 matches the only case in handleMessage, which runs on the handler's
                // looper.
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
                    Type type=new TypeToken<CustomizeSetInvoiceInfoData>(){}.getType();
                    // Gson maps the JSON to CustomizeSetInvoiceInfoData, and the result is posted
                    // whatever it contains; no result code is checked.
                    CustomizeSetInvoiceInfoData customizeSetInvoiceInfoData = gson.fromJson(response, type);
                    EventBus.getDefault().post(customizeSetInvoiceInfoData);
                    break;
            }
        }
    };



}
