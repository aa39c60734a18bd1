/*
 * Deletes cart entries on the server and reports the outcome as a DeleteCartData event. The
 * cartIds extra is sent as a form field in a POST. The response body reaches a Handler in a
 * message with what 1. There it is parsed with Gson and posted on EventBus whatever its result
 * code. Request failures are swallowed, so listeners hear nothing in that case.
 */
package com.quasalin.www.type.order.myservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.DeleteCartData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class DeleteCartIntentService extends IntentService {

    public DeleteCartIntentService() {
        super("DeleteCartIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The POST starts on the thread that delivers onStartCommand, before the intent reaches
        // the worker queue.
        httpDeleteCart(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The whole cartIds string from the intent goes into the form body unchanged as one field.
     */
    public void httpDeleteCart(Intent intent) {

        String url = HttpUrl.deleteCart;
        String cartIds = intent.getStringExtra("cartIds");
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder()
                .add("cartIds", cartIds);
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Every decoded response is posted, so subscribers also receive unsuccessful results and must
     * inspect DeleteCartData themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is produced by the callback above; other values are ignored.
            switch (msg.what) {
                case 1:
                    String objectrootStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<DeleteCartData>() {
                    }.getType();
                    DeleteCartData deleteCartData = gson.fromJson(objectrootStr, type);
                    EventBus.getDefault().post(deleteCartData);
                    break;
                default:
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
