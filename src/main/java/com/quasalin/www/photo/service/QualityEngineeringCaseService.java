/*
 * Loads one page of quality-engineering photo cases, filtered by values passed in the start
 * intent, and posts the parsed Ajaxinfolistphoto on the default EventBus. Each start builds a GET
 * URL from the intent extras and sends it through OkHttpPackage. The callbacks relay results to
 * the handler field: message 1 carries the body to parse and post, and message 2 marks a failure.
 * Both cases end by stopping the service, so nothing is posted when the request fails.
 */
package com.quasalin.www.photo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.Ajaxinfolistphoto;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class QualityEngineeringCaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //从网络获取数据，通过EventBus发送出去

        if (intent == null) {
            // Without an intent there are no filter extras to send, so the service stops and asks
            // not to be restarted.
            stopSelf();
            return START_NOT_STICKY;
        }
        httpQualityEngineeringCase(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    private void httpQualityEngineeringCase(Intent intent) {
        // Extras are concatenated into the query exactly as given, with a fixed page size of 10
        // and newest-first order. For example, pageNumber "2" and city "X" give
        // ...pageNumber=2&pageSize=10...&cityName=X, and a missing extra is written as the text
        // null.
        String pageNumber = intent.getStringExtra("pageNumber");
        String roomIds = intent.getStringExtra("roomIds");
        String proportions = intent.getStringExtra("proportions");
        String toSystem = intent.getStringExtra("toSystem");
        String city = intent.getStringExtra("city");

        //网络请求
        String url = HttpUrl.qualityEngineeringCase + "?infoTypeId=1&order=createTimeDesc&pageNumber=" + pageNumber + "&pageSize=10&isNeedImgSize=true&roomIds=" + roomIds + "&proportions=" + proportions + "&toSystem=" + toSystem + "&cityName=" + city;
        Logger.t("999").d("打印路径***" + url);

        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Logger.t("999").d("请求失败***" + e);
                // Code 2 lets the handler stop the service without posting any event.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnGetResponse2(String string) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = string;
                handler.sendMessage(message);
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String object = (String) msg.obj;

                    Gson gson = new Gson();
                    Type type = new TypeToken<Ajaxinfolistphoto>() {
                    }.getType();

                    Ajaxinfolistphoto ajaxinfolistphoto = gson.fromJson(object, type);
                    EventBus.getDefault().post(ajaxinfolistphoto);
                    stopSelf();

                    break;
                case 2:
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
