/*
 * Loads the expert selection list for the home screen on every start of the service and broadcasts
 * it over EventBus. onStartCommand sends a fixed GET through OkHttpPackage. The success callback
 * logs the body and passes it as a message to the Handler, which parses it with Gson into
 * ExpertSelectData and posts the result. Failures are dropped, and onHandleIntent does nothing
 * with the queued intent.
 */
package com.quasalin.www.home.homeservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ExpertSelectData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 *      用于 首页查看专家精选列表
 */

public class ExpertSelectIntentService extends IntentService {
    /**
     * Tag passed to Logger for this service's log output.
     */
    private String TAG = "ExpertSelectIntentService";

    public ExpertSelectIntentService() {
        super("ExpertSelectIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read, so every start requests the same fixed URL.
        httpExpertSelectList();
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpExpertSelectList() {
        String url = HttpUrl.expertSelectList;
        // 创建OkHttpPackage对象
        OkHttpPackage manager = new OkHttpPackage();
        // 调取封装方法
        manager.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Logger.t(TAG).e("666", "返回的数据+" + response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper. Parsing
     * happens there, just before the result is posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String resonse = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ExpertSelectData>() {
                    }.getType();
                    ExpertSelectData expertSelectData = gson.fromJson(resonse, type);
                    //发送数据
                    EventBus.getDefault().post(expertSelectData);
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
