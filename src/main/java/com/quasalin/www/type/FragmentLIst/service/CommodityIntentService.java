/*
 * Runs a chain of three GET requests and broadcasts the last two results on EventBus.
 * onStartCommand starts the first request for MyCity.cityName, and its parsed Bigarea1 supplies a
 * roodId for the second request. The second request's Bigarea2 is posted and then triggers the
 * product-detail request for PassValue.productId, whose ProdDetail is posted last. Every response
 * passes through handlerSer, where msg.what 2, 3 and 4 mark the step, so each next request is
 * issued from that handler's thread. A failed request ends the chain without any event.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.Bigarea1;
import com.quasalin.www.domain.Bigarea2;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class CommodityIntentService extends IntentService {
    public CommodityIntentService() {
        super("CommodityIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int productId = PassValue.productId;
        // Only the first step is started here; the later steps are started from handlerSer as each
        // response arrives.
        httpBigarea1();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void httpProdDetail() {
        String url = HttpUrl.prodDetail + PassValue.productId;
        Log.e("1", "打印商品详情的url>>>" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetResponse2(String response) {
                Message msg = handlerSer.obtainMessage();
                msg.what = 4;
                msg.obj = response;
                handlerSer.sendMessage(msg);
            }

            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }
        });
    }

    private void httpBigarea1() {

        String url = HttpUrl.parent + "?areaName=" + MyCity.cityName + "&level=2";
        Log.e("1", "请求大区的第一个接口的路径" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetResponse2(String response) {
                Log.e("1", "返回的数据>>>" + response);
                Message message = handlerSer.obtainMessage();
                // Code 2 routes this body to the roodId step in handlerSer; codes 3 and 4 mark the
                // later steps.
                message.what = 2;
                message.obj = response;
                handlerSer.sendMessage(message);
            }

            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }
        });
    }


    // 获取大区的第二个接口
    private void httpBigarea2(int roodIdInteger) {
        // The roodId is appended directly to the base URL; for example, a roodId of 7 gives
        // bigarea + "7".
        String url = HttpUrl.bigarea + roodIdInteger;
        Log.e("1", "获取大区的第二个接口" + url);

        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetResponse2(String response) {
                Message msg = handlerSer.obtainMessage();
                msg.what = 3;
                msg.obj = response;
                handlerSer.sendMessage(msg);
            }

            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }
        });
    }

    /**
     * Although it is declared after the methods that use it, this is a field initialised at
     * construction, so it exists before onStartCommand sends anything. Because it is created with
     * no looper argument, it runs on the thread that constructs the service.
     */
    private Handler handlerSer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String responseArea2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<Bigarea1>() {
                    }.getType();
                    Bigarea1 bigarea1 = gson2.fromJson(responseArea2, type2);
                    // A body that parses to null, or one with no resultValue, stops the chain
                    // here: no Bigarea2 or ProdDetail request follows and nothing is posted.
                    if (bigarea1 == null || bigarea1.resultValue == null) {
                        break;
                    }
                    int roodIdInteger = bigarea1.resultValue.roodId;
                    //调用大区第二个接口的方法
                    httpBigarea2(roodIdInteger);
                    break;

                case 3:
                    String responseArea3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<Bigarea2>() {
                    }.getType();
                    Bigarea2 bigarea2 = gson3.fromJson(responseArea3, type3);
                    // Bigarea2 is posted without any check before the detail request starts. The
                    // detail request then runs whatever Bigarea2 contains.
                    EventBus.getDefault().post(bigarea2);
                    httpProdDetail();
                    break;


                case 4:
                    String responseStr = (String) msg.obj;
                    //把数据解析出来
                    Gson gson = new Gson();
                    Type type = new TypeToken<ProdDetail>() {}.getType();
                    ProdDetail prodDetail = gson.fromJson(responseStr, type);
                    EventBus.getDefault().post(prodDetail);
                    break;

                default:
                    break;
            }
        }


    };
}
