/*
 * Requests all mall floors of one city from HttpUrl.getAllMallFloor and publishes them as
 * GetAllMallFloorData2 on the default EventBus. The "city" extra has 市 removed before it goes into
 * the query. The reply string passes through a Handler, which parses it, posts the result and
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
import com.quasalin.www.domain.GetAllMallFloorData2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 获得所有商场的楼层,解析为GetAllMallFloorData2
 */
public class GetAllMallFloorService3 extends Service {
    public GetAllMallFloorService3() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (sticky restart) is skipped; otherwise it must carry a "city" extra.
        if (intent != null) {
            httpGetAllMallFloor(intent);
        } else {
            // Stopping by start id ends the service only if this is its latest start, so a request
            // begun by an earlier start can still finish.
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetAllMallFloor(Intent intent) {
        //1.http请求城市
        String city = intent.getStringExtra("city");
        // Example: "杭州市" becomes "杭州", giving a URL that ends in "?city=杭州".
        city = city.replaceAll("市", "");
        String requestUrl = HttpUrl.getAllMallFloor + "?city=" + city;
        Logger.t("111").d("路径>>>" + requestUrl);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(requestUrl, GetAllMallFloorService3.this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted and the service stops.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                GetAllMallFloorService3.this.stopSelf();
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
        // a Service, so parsing and posting run there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetAllMallFloorData2>() {
                    }.getType();
                    GetAllMallFloorData2 getAllMallFloorData2 = gson.fromJson(response, type);
                    //把数据发布出去
                    EventBus.getDefault().post(getAllMallFloorData2);
                    // stopSelf() without a start id ends the service after the result is posted.
                    GetAllMallFloorService3.this.stopSelf();
                    break;
            }

        }
    };
}
