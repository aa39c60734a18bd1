/*
 * Fetches the news image data on every start of the service and broadcasts the parsed result over
 * EventBus. onStartCommand sends a GET through OkHttpPackage. The success callback passes the raw
 * body as a message to the Handler, which parses it with Gson into AjaxInfoListImageData and posts
 * it. The queued intent reaches an empty onHandleIntent, so no work runs on the service's worker
 * thread.
 */
package com.quasalin.www.home.homeservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AjaxInfoListImageData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 *        资讯的图片请求Service
 */

public class AjaxInfoListImageIntentService extends IntentService {


    public AjaxInfoListImageIntentService() {
        super("AjaxInfoListImageIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The request ignores the intent's contents, so every start sends the same GET.
        httpAjaxInfoListImage();
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpAjaxInfoListImage() {
        String url = HttpUrl.ajaxInfoListImage;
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

    /**
     * Built in a field initializer while the service is constructed on the main thread, so this
     * no-argument Handler is bound to the main looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String objStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AjaxInfoListImageData>() {
                    }.getType();
                    AjaxInfoListImageData ajaxInfoListImageData;
                    try {
                        ajaxInfoListImageData = gson.fromJson(objStr, type);
                    } catch (JsonParseException e) {
                        // Malformed JSON leaves the case here, so nothing is posted.
                        break;
                    }
                    //发送数据
                    if (ajaxInfoListImageData != null) {
                        EventBus.getDefault().post(ajaxInfoListImageData);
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
