/*
 * Adds a product to the cart by posting buyNum, prodId, serviceId and regionName as a form to
 * HttpUrl.buyToCart. All four values come from string extras of the starting intent. The reply
 * reaches the handler as message 1 and is parsed into InnotimeBuyToCartData. It is posted over
 * EventBus only when its resultCode is "00", so a rejected or failed request produces no event.
 */
package com.quasalin.www.type.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.InnotimeBuyToCartData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class BuyToCartIntentService extends IntentService{

    public BuyToCartIntentService() {
        super("BuyToCartIntentService");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each value must be put into the intent as a String. getStringExtra returns null for a
        // missing extra or one stored under another type.
        String buyNum = intent.getStringExtra("buyNum");
        String prodId = intent.getStringExtra("prodId");
        String serviceId = intent.getStringExtra("serviceId");
        String regionName = intent.getStringExtra("regionName");

        // The request is sent from onStartCommand on the main thread; onHandleIntent below is
        // empty.
        httpBuyToCart(buyNum, prodId, serviceId, regionName);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpBuyToCart(String buyNum, String prodId, String serviceId, String regionName) {

        String url = HttpUrl.buyToCart;

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

        // The fields are sent under the same names the extras use.
        formEncodingBuilder.add("buyNum",buyNum);
        formEncodingBuilder.add("prodId",prodId);
        formEncodingBuilder.add("serviceId",serviceId);
        formEncodingBuilder.add("regionName",regionName);

        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {

            // A network failure is ignored, and subscribers receive no event.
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
     * Created during service construction, so parsing and posting run on the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //解析服务返回的数据
                    String objStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<InnotimeBuyToCartData>(){}.getType();
                    InnotimeBuyToCartData innotimeBuyToCartData = gson.fromJson(objStr,type);
                    String resultCode = innotimeBuyToCartData.resultCode;

                    // Only "00" counts as success. Any other resultCode is dropped silently, just
                    // like a network failure.
                    if(resultCode.equals("00")){
                        //使用EventBus 把数据发送出去
                        EventBus.getDefault().post(innotimeBuyToCartData);
                    }

                    break;

            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
