/*
 * Claims a coupon for a user and broadcasts the outcome as a UseGetcouponData event.
 * onStartCommand reads the coupon and user ids from the intent extras. httpGetcoupon passes them
 * through TestMd5.setArgusSet, form-encodes the map that call returns and POSTs it to
 * HttpUrl.useGetcoupon. A success body goes through a Handler that parses it with Gson before
 * posting. A failed request posts an object directly from the callback, so subscribers receive an
 * event in both cases.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.UseGetcouponData;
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

import org.greenrobot.eventbus.EventBus;

public class GetcouponIntentService extends IntentService {

    /**
     * Parses on the looper of the thread that built the service; only code 1 is handled and any
     * other code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<UseGetcouponData>(){}.getType();
                    UseGetcouponData useGetcouponData = gson.fromJson(response,type);
                    EventBus.getDefault().post(useGetcouponData);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both extras are read without a check, and a missing one is left out of the form.
        String couponId = intent.getStringExtra("couponId");
        String userId = intent.getStringExtra("userId");
        httpGetcoupon(couponId,userId);
        return super.onStartCommand(intent, flags, startId);
    }

    public GetcouponIntentService() {
        super("GetcouponIntentService");
    }
    private void httpGetcoupon(String couponId,String userId){
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("couponId",couponId);
        hashMap.put("userId",userId);
        // The form is built from the map returned by setArgusSet, not from hashMap, so whatever
        // that map holds is exactly what gets sent.
        HashMap<String,Object> augshashMap = TestMd5.setArgusSet(hashMap,this);
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : augshashMap.entrySet()) {
            // Values that are null or empty are left out. Every other value is sent in its string
            // form.
            if(entry.getValue() != null && !"".equals(entry.getValue())){
                // Concatenating with "" sends a non-string value in its toString form; for
                // example, an Integer 5 is sent as "5".
                form.add(entry.getKey() , entry.getValue()+"");
            }
        }
        String url = HttpUrl.useGetcoupon;
        new OkHttpPackage().httpPostManager2(url, form, this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnResponse2(String response) {
                // The body is logged as JSON under the tag "666" before it is parsed.
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void myOnFailure2(Request request, IOException e) {
                // Posted as a failed claim (empty resultCode), so the details page says so.
                UseGetcouponData failed = new UseGetcouponData();
                failed.resultCode = "";
                EventBus.getDefault().post(failed);
            }
        });
    }
    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
