/*
 * Cancels one saved collection entry and broadcasts the server's reply. onStartCommand logs the
 * call and sends the collectionId extra as a form POST to HttpUrl.cancleCollection through
 * OkHttpPackage. The success callback parses the reply into CancelCollectionData with Gson and
 * posts it on the default EventBus.
 */
package com.quasalin.www.projectcase.projectcdetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.CancelCollectionData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消收藏
 */
public class CancelCollectionIntentService extends IntentService {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public CancelCollectionIntentService() {
        super("CancelCollectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getStringExtra("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is sent from here, on the thread that delivers onStartCommand; super still
        // queues the intent.
        httpCancelCollection(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpCancelCollection(Intent intent) {
        Logger.t("666").d("取消收藏----CancelCollectionIntentService");
        String collectionId = intent.getStringExtra("collectionId");
        String url = HttpUrl.cancleCollection;
        final FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // The entry is identified by collectionId alone; unlike the add and check requests, no
        // user or item fields are sent.
        formEncodingBuilder.add("collectionId", collectionId);
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnResponse2(String response) {
                Logger.t("666").json(response);
                // Unlike the other services here, the reply is parsed and posted straight from
                // this callback instead of through the handler. EventBus therefore delivers it on
                // whatever thread OkHttpPackage uses for the callback, unless a subscriber asks
                // for another thread mode.
                Gson gson = new Gson();
                Type type = new TypeToken<CancelCollectionData>() {
                }.getType();
                CancelCollectionData cancelCollectionData = gson.fromJson(response, type);
                EventBus.getDefault().post(cancelCollectionData);
            }
        });
    }
}
