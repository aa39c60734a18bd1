/*
 * Sends one add-to-favourites request per start and publishes the parsed reply on the default
 * EventBus. The "id", "type" and "userId" extras are put into a form and posted to
 * HttpUrl.addCollection through OkHttpPackage. The reply string is handed to a Handler, which
 * parses it into AddCollectionData2, posts it and stops the service. A failed request only logs
 * the error and stops, so subscribers get no event for it.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AddCollectionData2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：
 * 添加收藏
 */
public class AddCollectionService extends Service {
    public AddCollectionService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return from Service.onStartCommand lets the system restart the service with
        // a null intent; such a start makes no request and stops only its own start id.
        if (intent == null) {
            stopSelf(startId);
        } else {
            httpAddCollection(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpAddCollection(Intent intent){
        com.squareup.okhttp.FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        String userId = intent.getStringExtra("userId");
        formEncodingBuilder.add("id",id);
        formEncodingBuilder.add("type",type);
        formEncodingBuilder.add("userId",userId);
        String requestUrl = HttpUrl.addCollection;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // The reply goes to the handler instead of being handled inside the callback, so parsing,
        // the EventBus post and stopSelf run on the thread the handler belongs to.
        okHttpPackage.httpPostManager2(requestUrl, formEncodingBuilder, AddCollectionService.this, new OkHttpPackage.HttpPostRequest2() {
            // On failure nothing is posted; the error is logged and the service stops itself.
            @Override
            public void myOnFailure2(Request request, IOException e) {
                Logger.t("222").e(e, "addCollection failed");
                AddCollectionService.this.stopSelf();
            }

            @Override
            public void myOnResponse2(final String response) {

                Logger.t("222").d(response);
                //交给handler解析json数据,然后调用EventBus发布
                Message msg = handler.obtainMessage();
                // Code 1 is the only message code the handler acts on; any other value would be
                // ignored.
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
        // The handler is built with the no-argument constructor, so it uses the looper of the
        // thread that creates the service, the main thread for a Service, and this method runs
        // there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddCollectionData2>() {
                    }.getType();
                    AddCollectionData2 addCollectionData2 = gson.fromJson(response, type);
                    //把数据发布出去
                    EventBus.getDefault().post(addCollectionData2);
                    // stopSelf() without a start id ends the service once this reply has been
                    // posted.
                    AddCollectionService.this.stopSelf();
                    break;
            }

        }
    };
}
