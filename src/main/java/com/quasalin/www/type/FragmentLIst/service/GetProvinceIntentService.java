/*
 * Requests area data for the current MyCity.cityName at level 2 and broadcasts it as a GetProvince
 * event. The GET is started from onStartCommand. On success the body goes to a Handler, which
 * parses it with Gson and posts it on the default EventBus without checking its result code. On
 * failure only the exception message is logged and nothing is posted.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetProvince;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class GetProvinceIntentService extends IntentService {

    /**
     * Belongs to the looper of the thread that constructs the service, so parsing and posting
     * happen there rather than in the HTTP callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String responseStr = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetProvince>(){}.getType();
                    GetProvince getProvince = gson.fromJson(responseStr,type);
                    EventBus.getDefault().post(getProvince);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpGetParent();
        return super.onStartCommand(intent, flags, startId);
    }

    public GetProvinceIntentService() {
        super("GetProvinceIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 联网获得省份数据的方法
    private void httpGetParent(){
        // This has the same query shape as the first Bigarea1 request but goes to
        // HttpUrl.getParent. For example, a cityName of X gives getParent + "?areaName=X&level=2".
        String url = HttpUrl.getParent + "?areaName=" + MyCity.cityName + "&level=2";
        Log.e("123","打印地址访问路径"+ url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Log.e("1","错误信息>>>"+e.getMessage());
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
}
