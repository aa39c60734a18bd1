/*
 * Checks a phone verification code with the server and reports the result as CheckCodeData on
 * EventBus. Each start command reads the edPhoneStr and edCodeStr extras and posts them as a form
 * to checkCode, together with the fixed type "android". The reply, or a network failure, is passed
 * to the handler, and the work starts in onStartCommand rather than onHandleIntent.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.CheckCodeData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class CheckCodeIntentService extends IntentService {


    public CheckCodeIntentService() {
        super("CheckCodeIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The form names differ from the extra names: edPhoneStr is sent as cellNumber and
        // edCodeStr as code.
        String edPhoneStr=intent.getStringExtra("edPhoneStr");
        String edCodeStr=intent.getStringExtra("edCodeStr");
        httpCheckCode(edPhoneStr,edCodeStr);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    //验证验证码是否正确
    private void httpCheckCode(String phoneNumStr,String edCodeStr){
        String url= HttpUrl.checkCode;
        FormEncodingBuilder formEncodingBuilder=new FormEncodingBuilder();
        formEncodingBuilder.add("cellNumber",phoneNumStr);
        formEncodingBuilder.add("type","android");
        formEncodingBuilder.add("code",edCodeStr);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
                // what=2 marks a network failure, and what=1 below carries a server reply; the
                // handler tells them apart by this number.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse2(String response) {
                Message message=handler.obtainMessage();
                message.what=1;
                message.obj=response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Bound to the main thread, where it parses the response. It posts CheckCodeData for every
     * response, including a rejected code, and for a failed request, so subscribers decide by its
     * content.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<CheckCodeData>(){}.getType();
                    CheckCodeData checkCodeData=gson.fromJson(response,type);
                    EventBus.getDefault().post(checkCodeData);
                    break;
                case 2:
                    // The request failed: subscribers get resultCode "01", as for a rejected code.
                    CheckCodeData failed = new CheckCodeData();
                    failed.resultCode = "01";
                    EventBus.getDefault().post(failed);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
