/*
 * Sends an add-to-collection request for one item and broadcasts the parsed reply. onStartCommand
 * reads the id, type and userId extras and posts them as a form to HttpUrl.addCollection through
 * OkHttpPackage. The success callback wraps the raw reply in a message with what 1. The handler
 * then parses it into AddCollectionData with Gson and posts it on the default EventBus, where
 * subscribers to that class receive it.
 */
package com.quasalin.www.projectcase.projectcdetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AddCollectionData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加收藏
 */
public class AddCollectionIntentService extends IntentService {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service; what 1 is the only code it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddCollectionData>() {
                    }.getType();
                    final AddCollectionData addCollectionData = gson.fromJson(response, type);
                    // The parsed object is itself the event, so subscribers are picked by its
                    // class, AddCollectionData.
                    EventBus.getDefault().post(addCollectionData);
                    break;
            }
        }
    };

    public AddCollectionIntentService() {
        super("AddCollectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is started here rather than in onHandleIntent; the call to super still
        // queues the intent and supplies the restart mode.
        httpAddCollection(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpAddCollection(Intent intent) {
        String id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        String userId = intent.getStringExtra("userId");
        String url = HttpUrl.addCollection;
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
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // parsing and the EventBus post run on the handler's thread, not inside this
                // callback.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}
