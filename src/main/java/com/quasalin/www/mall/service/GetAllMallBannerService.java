/*
 * Fetches the mall banner data with one GET to HttpUrl.getAllMallBanner and publishes it as
 * GetAllMallBannerData on the default EventBus. The request needs no extras, so every start
 * triggers it. The reply string goes through a Handler, which parses it, posts the result and
 * stops the service. A failed request stops the service without posting.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetAllMallBannerData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:
 * 获得所有商城的背景图
 */
public class GetAllMallBannerService extends Service {
    public GetAllMallBannerService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is never read, so a null intent from a system restart still triggers a fresh
        // request.
        httpGetAllMallBanner();
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetAllMallBanner() {
        String requestUrl = HttpUrl.getAllMallBanner;
        Logger.t("222").d(requestUrl);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(requestUrl, this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted and the service stops itself.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                GetAllMallBannerService.this.stopSelf();
            }

            @Override
            public void myOnGetResponse2(String response) {
                //交给handler解析json数据,然后调用EventBus发布
                Message msg = handler.obtainMessage();
                // Code 1 is the only message code the handler acts on.
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handler实现解析json数据，生成java对象
     * 然后用EventBus发布数据
     */
    private Handler handler = new Handler() {
        // The handler uses the looper of the thread that creates the service, the main thread for
        // a Service, so parsing and posting happen there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetAllMallBannerData>() {
                    }.getType();
                    GetAllMallBannerData getAllMallBannerData = gson.fromJson(response, type);
                    //把数据发布出去
                    EventBus.getDefault().post(getAllMallBannerData);
                    // stopSelf() without a start id ends the service once this reply has been
                    // posted.
                    GetAllMallBannerService.this.stopSelf();
                    break;
            }

        }
    };
}
