/*
 * Fetches an online order's detail by order number and posts the parsed OnlineOrder2 to EventBus
 * subscribers. onStartCommand passes each non-null intent to httpOnlineOrder, whose OkHttpPackage
 * callbacks either stop the service on failure or forward the response string through handler.
 * handler parses and posts on the main thread, then stops the service.
 */
package com.quasalin.www.mine.evaluate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.OnlineOrder2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * @file 根据 orderNum  联网获取对应的订单详情  然后通过 EventBus 转发数据
 */
public class OlineOrderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means a system restart with no order number; this start is finished, and
        // START_NOT_STICKY asks the system not to recreate the service for it again.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        httpOnlineOrder(intent);
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 获取订单详情的接口
     */
    private void httpOnlineOrder(Intent intent) {
        String orderNumStr = intent.getStringExtra("orderNumStr");
        // The order number is appended directly to the path with no query string; a missing extra
        // puts the text null into the URL.
        String url = HttpUrl.onlineOrder + orderNumStr;
        Logger.t("111").d("打印订单详情的路径>>>" + url);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, OlineOrderService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Logger.t("111").d("获取订单详情失败>>>" + e);
                OlineOrderService.this.stopSelf();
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
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    OnlineOrder2 onlineOrder2 = gson.fromJson(response, new TypeToken<OnlineOrder2>() {
                    }.getType());
                    EventBus.getDefault().post(onlineOrder2);
                    // stopSelf() without a start id stops the service as soon as this single
                    // response is handled.
                    OlineOrderService.this.stopSelf();//停止本服务
                    break;
            }

        }
    };
}
