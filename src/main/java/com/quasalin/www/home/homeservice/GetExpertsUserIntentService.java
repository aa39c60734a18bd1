/*
 * Fetches expert user data from a URL supplied by the caller and broadcasts it over EventBus,
 * tagged with the caller's refresh flag. onStartCommand stores that flag in a field and sends a
 * GET through OkHttpPackage. The success callback hands the body to the Handler, which parses it
 * into GetExpertsUserData, copies the flag onto it and posts it. Failed requests post nothing.
 */
package com.quasalin.www.home.homeservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetExpertsUserData;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页专家检测模块 获取数据的 IntentService
 */

public class GetExpertsUserIntentService extends IntentService {
    String TAG = "GetExpertsUserIntentService";

    public GetExpertsUserIntentService() {
        super("GetExpertsUserIntentService");
    }

    /**
     * Shared between onStartCommand and the Handler. It is read when a reply is handled, so it
     * holds whatever the latest start stored at that moment. It defaults to 0 when the extra is
     * absent.
     */
    int isRefresh;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The whole request URL comes from the caller's "urlList" extra. Nothing is added to it
        // here.
        String urlList = intent.getStringExtra("urlList");
        isRefresh = intent.getIntExtra("isRefresh", 0);
        Logger.t(TAG).d(urlList);
        httpGetExpertsUser(urlList);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetExpertsUser(String url) {
        // 创建OkHttpPackage对象
        OkHttpPackage manager = new OkHttpPackage();
        // 调取封装方法
        manager.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetExpertsUserData>() {
                    }.getType();
                    GetExpertsUserData getExpertsUserData = gson.fromJson(response, type);
                    // The flag is not part of the JSON; it is stamped on here so subscribers can
                    // tell which kind of load produced the data.
                    getExpertsUserData.isRefresh = isRefresh;
                    //发送数据
                    EventBus.getDefault().post(getExpertsUserData);
                    break;
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
