/*
 * Fetches the detail of one information item by its infoId and broadcasts it. onStartCommand
 * appends the infoId extra to HttpUrl.ajaxInfoDetail and issues a GET through OkHttpPackage. The
 * success callback passes the raw reply to the handler as a message with what 1. The handler
 * parses it into AjaxInfoDetailData with Gson and posts it on the default EventBus.
 */
package com.quasalin.www.projectcase.projectcdetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AjaxInfoDetailData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取资讯详情
 */
public class AjaxInfoDetailIntentService extends IntentService {

    /**
     * Bound to the looper of the thread that constructs the service, so parsing happens there;
     * only what 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AjaxInfoDetailData>() {
                    }.getType();
                    final AjaxInfoDetailData ajaxInfoDetailData = gson.fromJson(response, type);
                    EventBus.getDefault().post(ajaxInfoDetailData);
                    break;
            }
        }
    };

    public AjaxInfoDetailIntentService() {
        super("AjaxInfoDetailIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request starts here, not in onHandleIntent; super still queues the intent and picks
        // the restart mode.
        httpAjaxInfoDetail(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpAjaxInfoDetail(Intent intent) {
        String infoId = intent.getStringExtra("infoId");
        // Only "infoId=" is appended, so the base URL must already end where a query parameter can
        // begin; with infoId 42 the URL is the base followed by infoId=42.
        String url = HttpUrl.ajaxInfoDetail + "infoId=" + infoId;
        Log.e("666", "打印路径" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnGetResponse2(String response) {
                Logger.t("666").json(response);
                // Hands the reply to the handler's thread rather than parsing it inside the
                // network callback.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}
