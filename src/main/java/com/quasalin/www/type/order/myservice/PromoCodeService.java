/*
 * Looks up a coupon by promo code for a cart and default address, and broadcasts the result as a
 * PromoCode event. onStartCommand reads the code, an int cart id and the address. It then builds a
 * GET URL in which the address and code are URL-encoded and the id is written as a plain number.
 * The response goes through a what 1 Handler message, is logged as JSON, parsed by Gson and posted
 * without any result-code check.
 */
package com.quasalin.www.type.order.myservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.PromoCode;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class PromoCodeService extends IntentService {

    public PromoCodeService() {
        // This name only labels the IntentService worker thread; it does not match the class name.
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String promoCode = intent.getStringExtra("promoCode");
        // getIntExtra falls back to 0 when the extra is absent or is not an int, which produces
        // cartIds=0 in the URL.
        int catId = intent.getIntExtra("catId",0);
        String deafAddress = intent.getStringExtra("deafAddress");

        httpGetPromoCode(promoCode,catId,deafAddress);

        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetPromoCode(String promoCode,int catId,String deafAddress) {

        // The path is appended to HttpUrl.port. For example, catId 5, address A B and code X&1
        // give ...getCouponByCode?cartIds=5&deafAddress=A+B&couponCode=X%261.
        String url = HttpUrl.port+"/ws/coupon/getCouponByCode?cartIds="+catId+"&deafAddress="+encodeParam(deafAddress)+"&couponCode="+encodeParam(promoCode);
        Logger.e("--------优惠码URL--------"+url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);

            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    // Logger.json prints the body formatted before it is parsed.
                    Logger.json(responseStr);
                    Gson gson = new Gson();
                    Type type = new TypeToken<PromoCode>() {
                    }.getType();
                    // The event is posted even when the server rejects the code, so subscribers
                    // must check the PromoCode fields.
                    PromoCode promoCode = gson.fromJson(responseStr,type);
                    EventBus.getDefault().post(promoCode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * String.valueOf turns null into the text null before encoding, so a missing extra is sent as
     * null. UTF-8 is always supported on Java, so the raw-value fallback is not expected to run.
     * For example, a b&c becomes a+b%26c.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
