/*
 * Loads coupon details for a product and broadcasts them as a GetcoupondetailTwoData event. The
 * product id comes from the "prodId" extra. The GET response goes to a Handler, which parses it
 * with Gson and posts it on the default EventBus without any check. A failed request posts
 * nothing.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetcoupondetailTwoData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class GetcoupondetailIntentService extends IntentService {

    /**
     * Only code 1 is parsed; the Handler runs on the looper of the thread that constructs the
     * service.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetcoupondetailTwoData>(){}.getType();
                    GetcoupondetailTwoData getcoupondetailTwoData = gson.fromJson(response,type);
                    EventBus.getDefault().post(getcoupondetailTwoData);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String prodId= intent.getStringExtra("prodId");
        httpGetcoupondetail(prodId);
        return super.onStartCommand(intent, flags, startId);
    }

    public GetcoupondetailIntentService() {
        // This name differs from the class name; it only labels the IntentService worker thread.
        super("GetcoupondetailService");
    }

    private void httpGetcoupondetail(String prodId){
        // The userId parameter is always sent with an empty value, so the request names no user,
        // and the base URL has to supply the "?" separator. For example, prodId "8" gives
        // getcoupondetailTwo + "prodId=8&userId=".
        String url = HttpUrl.getcoupondetailTwo +  "prodId="
                + prodId + "&userId=";
        Logger.t("666").d("打印路径" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

            @Override
            public void myOnGetResponse2(String response) {
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }


}
