/*
 * Posts the phoneNum extra as cellNumber, with type set to "android", to HttpUrl.getCode and
 * publishes the parsed GetCodeData on the default EventBus. Unlike the other requests, the form is
 * built directly without TestMd5.setArgusSet. The response callback hands the body to the handler,
 * which parses and posts it on the main thread. Only message code 1 is handled and the failure
 * callback sends no message, so subscribers receive an event only when a response body arrives.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetCodeData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取验证码
 */
public class GetCodeIntentService extends IntentService {

    /**
     * The no-argument constructor binds the handler to the main Looper, since the service is
     * constructed on the main thread. Only code 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetCodeData>() {}.getType();
                    // fromJson throws JsonSyntaxException for a body that is not valid JSON for
                    // GetCodeData and returns null for an empty one.
                    GetCodeData getCodeData = gson.fromJson(response, type);
                    EventBus.getDefault().post(getCodeData);
                    break;
            }
        }
    };

    public GetCodeIntentService() {
        super("GetCodeIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives null, which is passed to FormEncodingBuilder.add unchanged, not
        // turned into the text "null".
        String phoneNum = intent.getStringExtra("phoneNum");
        httpGetCode(phoneNum);
        // The request is already in flight; super queues the intent for the empty onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取验证码
     */
    private void httpGetCode(String edPhoneStr) {
        String url = HttpUrl.getCode;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // These are the only two fields sent.
        formEncodingBuilder.add("cellNumber", edPhoneStr);
        formEncodingBuilder.add("type", "android");
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnResponse2(String response) {
                Log.e("1", "验证码1返回的数据>>>" + response);
                // what = 1 routes the body to the parse-and-post branch.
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

    @Override
    public void onDestroy() {
        // Only calls through to IntentService.onDestroy, which quits the worker thread's Looper.
        super.onDestroy();
    }
}
