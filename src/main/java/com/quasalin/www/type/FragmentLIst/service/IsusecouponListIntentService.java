/*
 * Fetches the coupon list for a product and user, both taken from intent extras, and broadcasts it
 * as an IsusecouponlistData event. The GET response is forwarded through a Handler, parsed with
 * Gson and posted on the default EventBus. A failed request posts nothing.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.IsusecouponlistData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class IsusecouponListIntentService extends IntentService {

    /**
     * This handler does not switch on msg.what, so any message it receives is treated as a
     * response body string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                String response = (String)msg.obj;
                Gson gson = new Gson();
                Type type = new TypeToken<IsusecouponlistData>(){}.getType();
                IsusecouponlistData isusecouponlistData = gson.fromJson(response,type);
                EventBus.getDefault().post(isusecouponlistData);

        }
    };

    public IsusecouponListIntentService() {
        super("IsusecouponListIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String prodId = intent.getStringExtra("prodId");
        String userId = intent.getStringExtra("userId");
        httpIsusecouponlist(prodId,userId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
    private void  httpIsusecouponlist(String prodId,String userId){
        // Both ids are concatenated as given, so a missing extra appears as the text "null". For
        // example, prodId "8" with no userId gives "prodId=8&userId=null".
        String url = HttpUrl.isusecouponlist +  "prodId="
                + prodId + "&userId=" + userId;
        Logger.t("666").d("打印路径" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}
