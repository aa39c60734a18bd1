/*
 * Fetches one order's details and broadcasts them on EventBus when the server reports success.
 * onStartCommand builds a GET url from orderId as a path segment plus a query string that
 * TestMd5.getArgusGet makes from orderNum. httpGetOrderDetail sends that url. The reply goes
 * through the handler field, which parses GetOrderDetailData and posts it only when resultCode is
 * "00".
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsIntentService extends IntentService {

    public OrderDetailsIntentService() {
        super("OrderDetailsIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String orderId = intent.getStringExtra("orderId");
        String orderNum = intent.getStringExtra("orderNum");

        // This logs a url with orderNum as a plain query parameter; the url actually requested is
        // the one built below.
        Log.e("666",HttpUrl.getOrderDetail+orderId+"?orderNum="+orderNum);

        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("orderNum", orderNum);
        String argus = TestMd5.getArgusGet(arguMap, this);


       // orderId becomes part of the path and argus follows "?" unchanged. For orderId "42" the
       // url is HttpUrl.getOrderDetail followed by "42?" and then argus.
       String url=HttpUrl.getOrderDetail+orderId+"?"+argus;

        Log.e("666","打印路径"+url);

        httpGetOrderDetail(url);

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpGetOrderDetail(String url){
        OkHttpPackage okHttpPackage=new OkHttpPackage();

        okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            // Failures are ignored and no event is posted.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnGetResponse2(String response) {
                Log.e("666","打印请求到的数据"+response);

                // Message what=1 matches the handler's only case.
                Message message=handler.obtainMessage();
                message.what=1;
                message.obj=response;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response=(String)msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<GetOrderDetailData>() {
                    }.getType();
                    GetOrderDetailData getOrderDetailData = gson.fromJson(response, type);
                    // Any other resultCode is only logged, so subscribers see no event.
                    if(getOrderDetailData.resultCode.equals("00")){
                        EventBus.getDefault().post(getOrderDetailData);
                    }else{
                        Log.e("1","数据请求错误");
                    }
                    break;
            }
        }
    };

}
