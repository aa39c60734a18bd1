/*
 * Resolves the address held in SavaAddressData into area ids and a final area name, one request at
 * a time. Each start runs a five-step chain. The province, city and area names are looked up in
 * turn to fill provinceId, cityId and areaId. The city is then sent to the parent endpoint for a
 * roodId, and that roodId fetches the name stored in areaName. Each step's reply reaches the
 * handler under its step number 1 to 5, and the handler issues the next request only on success.
 * Results are reported as EventBus strings: "service执行结束" on completion, "地址执行失败" on a network
 * failure or a final "01".
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AreaIdData;
import com.quasalin.www.domain.Bigarea1;
import com.quasalin.www.domain.Bigarea2;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.SavaAddressData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 拿到省市区id
 *
 */
public class AddressIntentService extends IntentService {

    public AddressIntentService() {
        super("AddressIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("1","进入到服务中。。。");
        // Only step 1 is started here, and the handler drives the rest. The Intent is not read:
        // all input comes from static SavaAddressData fields, which must be set before the service
        // starts.
        httpProvince();
        return super.onStartCommand(intent, flags, startId);
    }
    private void httpProvince(){
        // Example: province "P" gives detail + "?areaName=P&level=1". The province lookup uses
        // level 1, the city lookup level 2 and the area lookup level 3.
        String url=HttpUrl.detail+"?areaName="+ SavaAddressData.province+"&level=1";
        Log.e("1","拿到省区域id的url***"+url);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, AddressIntentService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                // A network failure at any step posts the same string, so a subscriber cannot tell
                // which step failed.
                EventBus.getDefault().post("地址执行失败");
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message=handler.obtainMessage();
                message.what=1;
                message.obj=response;
                Log.e("1","省返回的数据***"+response);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Step 2 runs only after step 1 has stored provinceId.
     */
    private void httpCity(){
        String url=HttpUrl.detail+"?areaName="+SavaAddressData.city+"&level=2";
        Log.e("1","***拿到市id区域url"+url);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, AddressIntentService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                EventBus.getDefault().post("地址执行失败");
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message=handler.obtainMessage();
                message.what=2;
                message.obj=response;
                Log.e("1","市返回的数据***"+response);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Step 3 runs only after step 2 has stored cityId.
     */
    private void httpArea(){
        String url=HttpUrl.detail+"?areaName="+SavaAddressData.area+"&level=3";
        Log.e("1","区拿到的id"+url);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, AddressIntentService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                EventBus.getDefault().post("地址执行失败");
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message=handler.obtainMessage();
                message.what=3;
                message.obj=response;
                Log.e("1","区返回的数据***"+response);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Step 4 sends the city name at level 2 to the parent endpoint. MyCity.cityName is only logged
     * and is not part of the URL.
     */
    private void httpBigarea1(){
        Log.e("1", "MyCity.cityName*****" + MyCity.cityName);
        String url= HttpUrl.parent+"?areaName="+SavaAddressData.city+"&level=2";
        Log.e("1", "路径HttpUrl.parent：" + url);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, AddressIntentService.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                EventBus.getDefault().post("地址执行失败");
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message=handler.obtainMessage();
                message.what=4;
                message.obj=response;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Step 5 appends the roodId from step 4 directly, so roodId 5 gives bigarea + "5".
     */
    private void httpBigarea2(int roodId){
        String url= HttpUrl.bigarea+roodId;
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                EventBus.getDefault().post("地址执行失败");
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message msg=handler.obtainMessage();
                msg.what=5;
                msg.obj=response;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created on the main thread with the service, so each step's parsing and its follow-up
     * request start on that thread.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String provinceStr= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<AreaIdData>(){}.getType();
                    AreaIdData areaIdData=gson.fromJson(provinceStr,type);
                    // In steps 1 to 3, a code other than "00" ends the chain without posting any
                    // event.
                    if(areaIdData.resultCode.equals("00")){
                        // "" + stores the id as text whatever type areaId has, for example 110
                        // becomes "110".
                        SavaAddressData.provinceId=""+areaIdData.resultValue.areaId;
                        httpCity();
                    }
                    break;
                case 2:
                    String cityStr= (String) msg.obj;
                    Gson gson2=new Gson();
                    Type type2=new TypeToken<AreaIdData>(){}.getType();
                    AreaIdData areaIdData2=gson2.fromJson(cityStr,type2);
                    if(areaIdData2.resultCode.equals("00")){
                        SavaAddressData.cityId=""+areaIdData2.resultValue.areaId;
                        httpArea();
                    }
                    break;
                case 3:
                    String areaStr= (String) msg.obj;
                    Gson gson3=new Gson();
                    Type type3=new TypeToken<AreaIdData>(){}.getType();
                    AreaIdData areaIdData3=gson3.fromJson(areaStr,type3);
                    if(areaIdData3.resultCode.equals("00")){
                        SavaAddressData.areaId=""+areaIdData3.resultValue.areaId;
                        httpBigarea1();
                    }

                    break;
                case 4:
                    String responseArea4= (String) msg.obj;
                    Gson gson4=new Gson();
                    Type type4=new TypeToken<Bigarea1>(){}.getType();
                    Bigarea1 bigarea4=gson4.fromJson(responseArea4,type4);
                    // Unlike steps 1 to 3, there is no resultCode check here. A response without
                    // resultValue stops the chain.
                    if(bigarea4!=null&&bigarea4.resultValue!=null){
                        int roodIdInteger=bigarea4.resultValue.roodId;
                        httpBigarea2(roodIdInteger);
                    }
                    break;
                case 5:
                    String responseArea5= (String) msg.obj;
                    Gson gson5=new Gson();
                    Type type5=new TypeToken<Bigarea2>(){}.getType();
                    Bigarea2 bigarea5=gson5.fromJson(responseArea5,type5);
                    // areaName takes the server's name only when resultValue exists and resultCode
                    // is "00". In every other case it is reset to the empty string, so no earlier
                    // name survives.
                    if(bigarea5.resultValue!=null){
                        if("00".equals(bigarea5.resultCode)){
                            SavaAddressData.areaName=bigarea5.resultValue.areaName;
                        }else {
                            SavaAddressData.areaName="";
                        }
                    }else {
                        SavaAddressData.areaName="";
                    }

                    // The event depends only on resultCode: "00" signals completion, "01" signals
                    // failure, and any other code posts nothing.
                    if(bigarea5.resultCode.equals("00")){
                        EventBus.getDefault().post("service执行结束");
                    }else if(bigarea5.resultCode.equals("01")){
                        EventBus.getDefault().post("地址执行失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
