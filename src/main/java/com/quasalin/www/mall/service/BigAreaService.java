/*
 * Finds which big region a city belongs to using two GET requests, and publishes the answer as an
 * IsBigAreaCity on the default EventBus. httpBigarea1 queries HttpUrl.parent with the "city" extra
 * at level 2. The handler parses that reply as ReBigArea1 and, when resultCode is "00" and a
 * roodId is present, calls httpBigarea2 with it. The second reply is parsed as ReBigArea2 and its
 * areaName is posted. A "00" reply with no roodId posts a fixed areaName instead, so both outcomes
 * arrive as the same event type, while network failures stop the service without posting.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.IsBigAreaCity;
import com.quasalin.www.domain.ReBigArea1;
import com.quasalin.www.domain.ReBigArea2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现功能：
 * 1.访问网络,用城市名去查找roodId
 * 如果没有找到roodId,就说明这个城市不属于大区域城市
 * <p/>
 * 2.用roodId去查询这个城市所属的大区名称
 */
public class BigAreaService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (sticky restart) is skipped.
        if (intent != null) {
            httpBigarea1(intent);
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpBigarea1(Intent intent){
        String city = intent.getStringExtra("city");
        // The query is built by plain concatenation: for a city of 广州 the URL ends in
        // "?areaName=广州&level=2".
        String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
        OkHttpPackage okHttPackage = new OkHttpPackage();
        okHttPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                BigAreaService.this.stopSelf();
            }

            @Override
            public void myOnGetResponse2(String response) {
                // Code 1 marks the first step's reply and httpBigarea2 uses code 2, so one handler
                // drives both steps in order.
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler() {
        // The handler uses the looper of the thread that creates the service, the main thread for
        // a Service.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //执行第1个任务,
                    //请求到了市级
                    String bigArea1Str = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ReBigArea1>() {
                    }.getType();
                    ReBigArea1 reBigArea1 = gson.fromJson(bigArea1Str, type);
                    //请求成功
                    if (reBigArea1.resultCode.equals("00")) {
                        //解析出市级的id
                        String roodIdStr = reBigArea1.resultValue.roodId;
                        //要是数据不为空,就继续查第二个接口
                        if (roodIdStr != null && !roodIdStr.equals("")) {
                            // The second request is made only after the first reply is parsed,
                            // because its URL needs this roodId.
                            httpBigarea2(roodIdStr);
                        } else {
                            //要是数据为空,就说明不是大区域城市
                            IsBigAreaCity isBigAreaCity = new IsBigAreaCity();
                            // A city with no roodId gets this fixed text in the same areaName
                            // field that a real region name would fill.
                            isBigAreaCity.areaName = "非大区城市";
                            EventBus.getDefault().post(isBigAreaCity);
                            BigAreaService.this.stopSelf();
                        }
                    }
                    // With a resultCode other than "00", neither branch posts an event.
                    break;
                case 2:
                    //执行第2个任务
                    String bigArea1Str2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<ReBigArea2>() {
                    }.getType();
                    ReBigArea2 reBigArea2 = gson2.fromJson(bigArea1Str2, type2);
                    //请求成功
                    if (reBigArea2.resultCode.equals("00")) {
                        //解析出大区名称
                        String areaName = reBigArea2.resultValue.areaName;
                        IsBigAreaCity isBigAreaCity = new IsBigAreaCity();
                        isBigAreaCity.areaName = areaName;
                        EventBus.getDefault().post(isBigAreaCity);
                        // The service stops only after the final event has been posted.
                        BigAreaService.this.stopSelf();
                    }
                    break;
            }
        }
    };
    private void httpBigarea2(String roodIdStr){
        // The roodId is appended unchanged to the end of HttpUrl.bigarea.
        String url = HttpUrl.bigarea + roodIdStr;
        OkHttpPackage okHttPackage = new OkHttpPackage();
        okHttPackage.httpGetManager2(url, BigAreaService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                BigAreaService.this.stopSelf();
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }
}
