/*
 * Sends an order number to HttpUrl.updateIsSign and broadcasts the server's reply on EventBus.
 * onStartCommand wraps orderNum in a map and passes it through TestMd5.setArgusSet.
 * httpUpdateIsSign then posts the returned map as a form. The reply is routed through the handler
 * field, which parses UpdateIsSignData and posts it without checking its contents.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.UpdateIsSignData;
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

public class UpdateIsSignIntentService extends IntentService {


    public UpdateIsSignIntentService() {
        super("UpdateIsSignIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("123","传递过来的参数"+intent.getStringExtra("orderNum"));

        HashMap<String,Object> hashMap=new HashMap<>();

        hashMap.put("orderNum",intent.getStringExtra("orderNum"));

        // The map returned by setArgusSet is the one that gets sent.
        HashMap<String,Object> myHashMap= TestMd5.setArgusSet(hashMap, this);

        httpUpdateIsSign(myHashMap);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpUpdateIsSign(HashMap<String, Object> myHashMap) {
        FormEncodingBuilder formEncodingBuilder=new FormEncodingBuilder();

        for(Map.Entry<String,Object>entry:myHashMap.entrySet()){
            // Values equal to "" are dropped. A null orderNum is not dropped and is sent as
            // "null".
            if(!"".equals(entry.getValue())){
                formEncodingBuilder.add(entry.getKey()+"", ""+entry.getValue());
            }
        }

        String url= HttpUrl.updateIsSign;

        OkHttpPackage okHttpPackage=new OkHttpPackage();

       // The failure callback is empty, so a failed request produces no event.
       okHttpPackage.httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {

           @Override
           public void myOnFailure2(Request request, IOException e) {
           }

           @Override
           public void myOnResponse2(String response) {

               Log.e("123","返回的数据");
               Logger.json(response);

               // what=1 is the one case handleMessage handles. The handler is bound to the looper
               // of the thread that constructed the service.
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
                    // The anonymous TypeToken subclass supplies the target type to Gson.
                    Type type=new TypeToken<UpdateIsSignData>(){}.getType();
                    UpdateIsSignData updateIsSignData = gson.fromJson(response, type);
                    EventBus.getDefault().post(updateIsSignData);
                    break;
            }
        }
    };



}
