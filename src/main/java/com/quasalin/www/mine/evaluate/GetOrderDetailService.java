/*
 * Fetches one order's detail over HTTP for each start request and posts the parsed
 * GetOrderDetailData2 to EventBus subscribers. onStartCommand counts the request in
 * pendingRequests and calls httpGetOrderDetail. That method builds the URL from the order id plus
 * a query string that TestMd5.getArgusGet makes from orderNum, then hands the call to
 * OkHttpPackage. Both callbacks only send a message to handler, so parsing, posting and the
 * counter decrement all happen on the service's main thread. The service stops itself when the
 * counter returns to zero, so overlapping starts keep it alive until each response or failure has
 * been handled.
 */
package com.quasalin.www.mine.evaluate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetOrderDetailData2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 根据订单id和订单号联网获取订单详情，然后通过 EventBus 转发数据
 */
public class GetOrderDetailService extends Service {
    /**
     * Number of starts whose HTTP result has not yet been handled; it is only changed in
     * onStartCommand and handleMessage, both of which run on the main thread.
     */
    private int pendingRequests;

    /**
     * Binding is not supported; the service can only be used through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the sticky service and carries no order,
        // so nothing is fetched and the service stops unless earlier requests are still pending.
        if (intent != null) {
            pendingRequests++;
            httpGetOrderDetail(intent);
        } else if (pendingRequests == 0) {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 根据订单id  和订单号    获取  对应订单的详情
     */
    private void httpGetOrderDetail(Intent intent) {
        String orderId = intent.getStringExtra("orderId");//路径参数传输
        String orderNum = intent.getStringExtra("orderNum");
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("orderNum", orderNum);
        String argus = TestMd5.getArgusGet(arguMap, this);
        String url = HttpUrl.getOrderDetail + orderId + "?" + argus;
        Logger.t("666").d("拼接好的参数路径" + url);
        OkHttpPackage okHttpManager = new OkHttpPackage();
        okHttpManager.httpGetManager2(url, GetOrderDetailService.this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted to subscribers; the service stops once no request is pending.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnGetResponse2(String response) {
                Log.e("666", "打印请求到的数据" + response);
                Logger.t("111").json("返回的数据" + response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);//发送消息
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://http返回值
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    GetOrderDetailData2 getOrderDetailData2 = gson.fromJson(response, new TypeToken<GetOrderDetailData2>() {
                    }.getType());
                    EventBus.getDefault().post(getOrderDetailData2);
                    // The service stops only when no other start is still waiting for its response.
                    if (--pendingRequests == 0) {
                        GetOrderDetailService.this.stopSelf();
                    }
                    break;
                case 2://http失败
                    if (--pendingRequests == 0) {
                        GetOrderDetailService.this.stopSelf();
                    }
                    break;
            }
        }
    };
}
