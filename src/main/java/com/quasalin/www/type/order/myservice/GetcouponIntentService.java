/*
 * Requests the coupons available for an order and broadcasts them as an OrderGetcoupon event. The
 * user id, area name, total money and cart ids come from intent extras. They are written into a
 * GET query together with a fixed isuse flag. The response is handed to a Handler as a what 1
 * message, parsed with Gson and posted without any result-code check. Request failures are
 * ignored.
 */
package com.quasalin.www.type.order.myservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.OrderGetcoupon;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class GetcouponIntentService extends IntentService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpGetcoupon(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public GetcouponIntentService() {
        super("GetcouponIntentService");
    }

    private void httpGetcoupon(Intent intent) {

        String userId = intent.getStringExtra("userId");
        String area = intent.getStringExtra("largeAreaName");
        String totalmoney = intent.getStringExtra("totalMoney");
        // The cart ids are read from the extra named catId, so callers must store them under that
        // key.
        String cartIds = intent.getStringExtra("catId");
        // Fixed to true, so every request carries isuse=true.
        boolean isuse = true;

        // Nothing is URL-encoded. With userId 7, area East, totalMoney 99.5 and catId 3,4 the
        // query becomes ?userId=7&area=East&totalmoney=99.5&cartIds=3,4&isuse=true. A missing
        // extra appears as the text null.
        String url = HttpUrl.getcoupon + "?userId=" + userId +"&area=" + area
                +"&totalmoney=" + totalmoney+"&cartIds=" + cartIds+"&isuse=" + isuse;
        Logger.t("555").e("打印拼接的路径>>>" + url);

        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Logger.t("666").d("请求到的数据"+response);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);

            }
        });

    }

    /**
     * Bound to the thread that created the service, so decoding and posting happen there, not in
     * the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Decodes the body into OrderGetcoupon and posts it unconditionally; other what
                // values are dropped.
                case 1:
                    String response = (String) msg.obj;

                    Gson gson = new Gson();
                    Type type = new TypeToken<OrderGetcoupon>() {
                    }.getType();

                    OrderGetcoupon orderGetcoupon = gson.fromJson(response, type);

                    EventBus.getDefault().post(orderGetcoupon);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {

    }


}
