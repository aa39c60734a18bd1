/*
 * Adds a potential decoration customer in two chained requests and publishes the result on the
 * default EventBus. First the city name from the "chooseAddress" extra is looked up with a GET to
 * HttpUrl.parent to get an areaId, and the reply reaches the handler as message 1. If the areaId
 * is non-empty, the handler restores that start's extras into the intent field and calls
 * httpAddPotentialOrder. That method posts the customer form to HttpUrl.addPotentialOrder, whose
 * reply comes back as message 2 and is parsed into AddPotentialOrderData, posted, and followed by
 * stopSelf. A network failure or an empty areaId stops the service without posting anything.
 */
package com.quasalin.www.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AddPotentialOrderData;
import com.quasalin.www.domain.GetAreaIdData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：
 * 添加装修客户
 * 先将选择的地址中的城市转成areaId
 * 然后才能添加装修客户
 */
public class AddPotentialOrderIntentService extends Service {
    public AddPotentialOrderIntentService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; returning null gives binding clients no interface.
        return null;
    }

    /**
     * Kept so httpAddPotentialOrder, which runs after the area lookup, can read the other extras.
     * Each area lookup reply carries its own start's extras, which are put back here just before
     * the add request is built.
     */
    private Intent intent;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            // START_NOT_STICKY for this start tells the system not to recreate the service just to
            // deliver another null intent.
            return START_NOT_STICKY;
        }
        this.intent = intent;
        //1.访问网络,用城市名去查地区id
        httpGetAreaId(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpGetAreaId(final Intent intent){
        String chooseAddress = intent.getStringExtra("chooseAddress");
        //把市去掉,取出第二段的城市名
        chooseAddress= chooseAddress.replaceAll("市", "");
        // Example: "广东省 广州市 天河区" becomes "广东省 广州 天河区" once 市 is removed, and index 1 of the space
        // split gives "广州". The address needs at least two space-separated parts, or the index
        // access throws.
        String[] addresss = chooseAddress.split(" ");
        String areaName = addresss[1];
        HashMap<String, Object> mymap = new HashMap<String, Object>();
        mymap.put("areaName", areaName);
        mymap.put("level", "2");
        // The map is turned into the whole query string by TestMd5.getArgusGet, and that result is
        // appended after "?" as is.
        String augs = TestMd5.getArgusGet(mymap, AddPotentialOrderIntentService.this);
        String requestUrl = HttpUrl.parent+"?"+augs;
        Logger.t("111").d("打印路径>>>"+requestUrl);

        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(requestUrl, AddPotentialOrderIntentService.this, new OkHttpPackage.HttpGetRequest2() {
            // A failure in either request posts nothing; the service is stopped.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                AddPotentialOrderIntentService.this.stopSelf();
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message msg = handler.obtainMessage();
                // Code 1 routes this reply to the area lookup branch; the add request's reply uses
                // code 2.
                msg.what = 1;
                msg.obj = response;
                msg.setData(intent.getExtras());
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * Handler实现解析json数据，生成java对象
     * 然后用EventBus发布数据
     */
    private Handler handler = new Handler() {
        // The handler uses the looper of the thread that creates the service, the main thread for
        // a Service, so both steps are handled there one after the other.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetAreaIdData>() {
                    }.getType();
                    GetAreaIdData getAreaIdData = gson.fromJson(response, type);
                    String areaId = getAreaIdData.resultValue.areaId;
                    // With a null or empty areaId no add request is made, nothing is posted and
                    // the service is stopped.
                    if(getAreaIdData.resultValue.areaId != null && !getAreaIdData.resultValue.areaId.equals("")){

                        // The field is rebuilt from the extras that travelled with this reply, not
                        // kept as it is now, so httpAddPotentialOrder reads the userName, mobile
                        // and room details that belong to this lookup.
                        AddPotentialOrderIntentService.this.intent = new Intent().putExtras(msg.getData());
                        httpAddPotentialOrder(areaId);
                    } else {
                        AddPotentialOrderIntentService.this.stopSelf();
                    }
                    break;
                case 2:
                    String responseAdd = (String) msg.obj;
                    Gson gsonAdd = new Gson();
                    Type typeAdd = new TypeToken<AddPotentialOrderData>() {
                    }.getType();
                    AddPotentialOrderData addPotentialOrderData = gsonAdd.fromJson(responseAdd, typeAdd);
                    //把数据发布出去
                    EventBus.getDefault().post(addPotentialOrderData);
                    // The service stops after the second step has been posted.
                    AddPotentialOrderIntentService.this.stopSelf();
                    break;
            }

        }
    };

    private void httpAddPotentialOrder(String areaId){
        //2.用查到的areaId去添加这个装修客户
        com.squareup.okhttp.FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        //创建一个Hashmap存放需要的参数
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Customer fields are read from the intent field that the handler has just rebuilt.
        // potentialType is always "0", and areaId comes from the lookup.
        hashMap.put("userName", intent.getStringExtra("userName"));
        hashMap.put("mobile", intent.getStringExtra("mobile"));
        hashMap.put("potentialType", "0");
        hashMap.put("areaId",areaId);
        hashMap.put("volumeType", intent.getStringExtra("volumeType"));
        hashMap.put("roomArea", intent.getStringExtra("roomArea"));
        hashMap.put("roomStyle", intent.getStringExtra("roomStyle"));
        Logger.t("1111").d(">>>>"+hashMap.toString());
        // The map returned by TestMd5.setArgusSet, not the original hashMap, is what gets sent.
        HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap,this);
        Logger.t("111").d("加密后myHashMap>>>"+myHashMap);
        for (Map.Entry<String,Object> entry : myHashMap.entrySet()){
            // Entries whose value equals the empty string are left out of the form; every other
            // value is sent as its string form.
            if(!"".equals(entry.getValue())){
                formEncodingBuilder.add(entry.getKey(), ""+entry.getValue());
            }
        }
        String requestUrl = HttpUrl.addPotentialOrder;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpPostManager2(requestUrl, formEncodingBuilder, AddPotentialOrderIntentService.this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
                AddPotentialOrderIntentService.this.stopSelf();
            }

            @Override
            public void myOnResponse2(final String response) {
                Logger.t("111").json(response);
                //交给handler解析json数据,然后调用EventBus发布
                Message msg = handler.obtainMessage();
                // Code 2 selects the handler branch that parses AddPotentialOrderData, posts it
                // and ends the service.
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }
}
