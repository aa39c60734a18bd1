/*
 * Asks the server whether a given item is in the user's collection and broadcasts the answer.
 * onStartCommand reads the id, type and userId extras and posts them as a form to
 * HttpUrl.isCollected through OkHttpPackage. The success callback hands the raw reply to the
 * handler as a message with what 1. The handler parses it into IsCollectionData with Gson and
 * posts it on the default EventBus.
 */
package com.quasalin.www.projectcase.projectcdetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.IsCollectionData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取该项目是否收藏
 */
public class IsCollectionIntentService extends IntentService {

    /**
     * Uses the looper of the thread that builds the service; what 1 is the only code it acts on,
     * so other messages are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<IsCollectionData>() {
                    }.getType();
                    final IsCollectionData isCollectionData = gson.fromJson(response, type);
                    EventBus.getDefault().post(isCollectionData);
                    break;
            }
        }
    };

    public IsCollectionIntentService() {
        super("IsCollectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The check starts here rather than in onHandleIntent; super still queues the intent and
        // supplies the restart mode.
        httpIsCollection(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpIsCollection(Intent intent) {
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        String userId = intent.getStringExtra("userId");
        String url = HttpUrl.isCollected;
        // These are the same three fields the add request sends, so a caller can check an item and
        // then add it using the same extras.
        final FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("id", id);
        formEncodingBuilder.add("type", type);
        formEncodingBuilder.add("userId", userId);
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnResponse2(String response) {
                Logger.t("666").json(response);
                // Moves parsing and the EventBus post onto the handler's thread instead of running
                // them in the network callback.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}
