/*
 * Claims a coupon. The couponId and userId extras of each start intent are posted as form fields
 * to HttpUrl.useGetcoupon through OkHttpPackage, and the outcome reaches other screens as a
 * UseGetcouponData event on EventBus. The request is sent from onStartCommand, not from the empty
 * onHandleIntent. A successful body goes through handler, is parsed with Gson and then posted; a
 * failed request posts an object whose resultCode is the empty string instead.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.UseGetcouponData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

//领取优惠券的业务类
public class GetcouponIntentService extends IntentService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra arrives as null and is passed on unchanged.
        String couponId = intent.getStringExtra("couponId");
        String userId = intent.getStringExtra("userId");
        httpGetcoupon(couponId,userId);
        // The super call queues the intent for onHandleIntent, which does nothing here.
        return super.onStartCommand(intent, flags, startId);
    }

    public GetcouponIntentService() {
        super("GetcouponIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * 1.领取优惠券
     */
    private void httpGetcoupon(String couponId,String userId){
        String url = HttpUrl.useGetcoupon;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId",userId);
        formEncodingBuilder.add("couponId", couponId);
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this,
                new OkHttpPackage.HttpPostRequest2() {
                    @Override
                    public void myOnFailure2(Request request, IOException e) {
                        // Posted as a failed claim (empty resultCode), so the details page says so.
                        UseGetcouponData failed = new UseGetcouponData();
                        failed.resultCode = "";
                        EventBus.getDefault().post(failed);
                    }

                    @Override
                    public void myOnResponse2(String response) {
                        Logger.t("666").json(response);
                        // what = 1 selects the parsing branch in handler, and the raw body travels
                        // in obj.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                }
        );
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * service, which for a service is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    //解析数据
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<UseGetcouponData>() {
                    }.getType();
                    // Parses the whole body into one UseGetcouponData; the TypeToken here gives
                    // the same type as UseGetcouponData.class.
                    UseGetcouponData useGetcouponData = gson2.fromJson(str, type2);
                    //把数据发送到详情页面
                    EventBus.getDefault().post(useGetcouponData);
                    break;
                default:
                    break;
            }
        }
    };

}
