/*
 * Loads one page of star experts for a city and publishes it as GetStarExpertsData on the default
 * EventBus. The "city" and "pageCount" extras are read, 市 is stripped from the city, and both are
 * turned into the query string by TestMd5.getArgusGet for a GET to HttpUrl.getStarExperts. The
 * reply is handed to a Handler that parses it. A JSON parse error is logged and ends the service
 * without posting, and so does a network failure.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetStarExpertsData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:
 * 按城市分页获得明星专家
 */
public class GetStarExpertsService extends Service {
    public GetStarExpertsService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent, as delivered on a sticky restart, makes no request; START_NOT_STICKY
            // keeps the system from recreating the service for another one.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        httpGetStarExperts(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetStarExperts(Intent intent){
        String city = intent.getStringExtra("city");
        // Example: "成都市" becomes "成都" before it is put into the map.
        city = city.replaceAll("市","");
        // pageCount is passed on exactly as the caller stored it in the intent; it is neither
        // parsed nor range-checked here.
        String pageCount = intent.getStringExtra("pageCount");
        Logger.t("666").d("city"+city+">>>pageCount"+pageCount);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("city",city);
        hashMap.put("pageCount", pageCount);

        // The whole query string is produced by TestMd5.getArgusGet from the map and appended
        // after "?".
        String augs = TestMd5.getArgusGet(hashMap,this);
        String requestUrl = HttpUrl.getStarExperts + "?" + augs;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(requestUrl, this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted and the service is stopped.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Logger.t("666").e(e, "getStarExperts failed");
                GetStarExpertsService.this.stopSelf();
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
        // a Service, so parsing and posting run there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetStarExpertsData>() {
                    }.getType();
                    GetStarExpertsData getStarExpertsData;
                    // JsonParseException also covers Gson's JsonSyntaxException for malformed
                    // text, so a bad reply ends in the catch below and no event goes out.
                    try {
                        getStarExpertsData = gson.fromJson(response, type);
                    } catch (JsonParseException e) {
                        Logger.t("666").e(e, "getStarExperts parse failed");
                        GetStarExpertsService.this.stopSelf();
                        // This break leaves the switch, so the post below is skipped for a reply
                        // that could not be parsed.
                        break;
                    }
                    //把数据发布出去
                    EventBus.getDefault().post(getStarExpertsData);
                    // stopSelf() without a start id ends the service after the page is posted.
                    GetStarExpertsService.this.stopSelf();
                    break;
            }

        }
    };
}
