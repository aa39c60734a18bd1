/*
 * Claims a coupon for a user by posting a signed form, and reports the outcome as a
 * ShoppingCartUseGetcouponData event. onStartCommand reads couponId and userId from the intent
 * extras. httpGetcoupon passes them through TestMd5.setArgusSet, and only the non-null, non-empty
 * values of the returned map become form fields. A reply reaches the handler as message 1 and is
 * parsed and posted whatever its resultCode. A network failure posts an object with an empty
 * resultCode instead.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ShoppingCartUseGetcouponData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartGetcouponIntentService extends IntentService {
    public ShoppingCartGetcouponIntentService() {
        super("GetcouponIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra yields null here, which the form loop below then skips.
        String couponId = intent.getStringExtra("couponId");
        String userId = intent.getStringExtra("userId");
        httpGetcoupon(couponId, userId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpGetcoupon(String couponId, String userId) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("couponId", couponId);
        hashMap.put("userId", userId);

        // The map returned by TestMd5.setArgusSet, not hashMap, is what gets encoded and sent.
        HashMap<String, Object> augshashMap = TestMd5.setArgusSet(hashMap, this);

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

        Set<Map.Entry<String,Object>> set = augshashMap.entrySet();
        for (Map.Entry entry : set) {
            // Null values and empty strings are left out of the form. For example, a missing
            // userId extra means the userId field is not sent at all.
            if(entry.getValue()!=null && !"".equals(entry.getValue())) {
                // The "" + concatenation turns any value into text.
                formEncodingBuilder.add((String) entry.getKey(), "" + entry.getValue());
            }
        }
        // The form is posted to the fixed HttpUrl.useGetcoupon address, with no query string.
        String url = HttpUrl.useGetcoupon;
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {

            @Override
            public void myOnFailure2(Request request, IOException e) {
                // Posted as a failed claim (empty resultCode), so the cart says so.
                ShoppingCartUseGetcouponData failed = new ShoppingCartUseGetcouponData();
                failed.resultCode = "";
                EventBus.getDefault().post(failed);
            }

            @Override
            public void myOnResponse2(String response) {
                // The raw reply is logged as JSON under tag 666 before it is parsed.
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Built during service construction, so it runs on the main thread's looper. The Gson parse
     * and the EventBus post both happen there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //解析json,再通过EventBus发送出去
                    String s = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ShoppingCartUseGetcouponData>(){}.getType();
                    ShoppingCartUseGetcouponData shoppingCartUseGetcouponData = gson.fromJson(s,type);
                    // Posted without checking resultCode, so subscribers must tell success from
                    // rejection themselves. Failures arrive as this same event type with an empty
                    // resultCode.
                    EventBus.getDefault().post(shoppingCartUseGetcouponData);
                    break;

            }

        }
    };
}
