/*
 * Requests all mall floors of one city and publishes them as GetAllMallFloorData on the default
 * EventBus. The "city" extra has 市 stripped and is sent as a GET to HttpUrl.getAllMallFloor. The
 * reply is passed to a Handler that parses it, posts the result and stops the service. A failed
 * request is logged with its exception and stops the service without posting.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:
 * http请求某个城市所有的楼层
 *
 */
public class GetAllMallFloorService2 extends Service {
    public GetAllMallFloorService2() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TAG", "onStartCommand被调用");
        // Only a non-null intent leads to a request; the "city" extra is read from it directly.
        if (intent != null) {
            httpGetAllMallFloor(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetAllMallFloor(Intent intent) {
        //1.http请求城市
        String city = intent.getStringExtra("city");
        // Example: "深圳市" becomes "深圳", giving a URL that ends in "?city=深圳".
        city = city.replaceAll("市", "");
        String requestUrl = HttpUrl.getAllMallFloor + "?city=" + city;
        Logger.t("111").d("路径>>>" + requestUrl);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(requestUrl, GetAllMallFloorService2.this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted and the service stops.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Log.e("TAG", "楼层请求失败", e);
                GetAllMallFloorService2.this.stopSelf();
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

    private Handler handler = new Handler() {
        // The handler uses the looper of the thread that creates the service, the main thread for
        // a Service, so this runs there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetAllMallFloorData>() {
                    }.getType();
                    GetAllMallFloorData getAllMallFloorData = gson.fromJson(response, type);
                    //把数据发布出去
                    EventBus.getDefault().post(getAllMallFloorData);
                    // stopSelf() without a start id ends the service after the floors are posted.
                    GetAllMallFloorService2.this.stopSelf();
                    break;
            }

        }
    };
}
