/*
 * Fetches one page of the news list and broadcasts the parsed AjaxInfoListData over EventBus.
 * onStartCommand picks the page number from the intent and sends a GET through OkHttpPackage. A
 * success hands the raw body to the Handler, which parses and posts it on the looper it is bound
 * to. A network failure posts a placeholder object instead. onHandleIntent is empty, so the queued
 * intent does no further work.
 */
package com.quasalin.www.home.homeservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AjaxInfoListData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 *      资讯的请求IntentService
 */

public class AjaxInfoListIntentService extends IntentService {


    public AjaxInfoListIntentService() {
        super("AjaxInfoListIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing extra reads as 0 and is sent as page 1, so numbering starts at 1. Any other
        // value, negative ones included, goes through unchanged.
        int page = intent.getIntExtra("page", 0);
        if (page == 0) {
            httpAjaxInfoList(1);
        } else {
            httpAjaxInfoList(page);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpAjaxInfoList(int page) {
        // The page is appended as a query parameter, so page 3 gives the base URL followed by
        // "&pageNumber=3".
        String url = HttpUrl.ajaxInfoList + "&pageNumber=" + page;

        Log.e("666", "打印路径" + url);
        // 创建OkHttpPackage对象
        OkHttpPackage manager = new OkHttpPackage();
        // 调取封装方法
        manager.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                // Posted as a failed answer, so the list screen stops its spinner and steps its
                // page back.
                AjaxInfoListData failed = new AjaxInfoListData();
                failed.resultCode = "";
                EventBus.getDefault().post(failed);
            }

            @Override
            public void myOnGetResponse2(String response) {
                Log.e("666", "response" + response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Built while the service is constructed on the main thread, so parsing and posting run on the
     * main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AjaxInfoListData>() {
                    }.getType();
                    try {
                        AjaxInfoListData ajaxInfoListData = gson.fromJson(response, type);
                        //发送数据
                        EventBus.getDefault().post(ajaxInfoListData);
                    } catch (JsonParseException e) {
                        // A malformed body is only logged. Unlike a network failure, no
                        // placeholder is posted here, so subscribers hear nothing.
                        Log.e("666", "response parse failed", e);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
