/*
 * Fetches the signed-in user's address list and republishes it over EventBus. onStartCommand sends
 * the GET itself. The OkHttp callback passes the raw reply to the handler as a message with what
 * 1. The handler parses it with Gson into MyOrderAddress2 and posts it only when its resultCode is
 * "00". onHandleIntent is empty, so the IntentService worker thread takes no part in this work.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.MyOrderAddress2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class OrderMyAddressService2 extends IntentService {

    public OrderMyAddressService2() {
        super("OrderMyAddressService2");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpQueryAddress();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpQueryAddress() {
        // The request is made only when the resultCode stored through MyCommonUtils is "00". For
        // any other value the method returns, and no event is posted.
        String resultCode = MyCommonUtils.getResultCode(this);
        if(resultCode.equals("00")){
            String userId = MyCommonUtils.getUserId(this);
            // The userId is appended as is, so userId 12 gives HttpUrl.queryAddress +
            // "?userId=12".
            String url = HttpUrl.queryAddress + "?userId=" + userId;
            Log.e("1","请求路径" + url);
            new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
                // A failed request is ignored, so subscribers receive no event for it.
                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }
                @Override
                public void myOnGetResponse2(String response) {
                    Log.e("1","地址列表返回的数据" + response);
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Created while the service instance is constructed, which ties it to the main thread's
     * looper. Parsing and posting therefore run on the main thread, not on the OkHttp callback
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String s = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyOrderAddress2>(){}.getType();
                    MyOrderAddress2 myOrderAddress2 = gson.fromJson(s,type);
                    String resultCode = myOrderAddress2.resultCode;
                    // A reply whose resultCode is anything other than "00" is dropped without an
                    // event.
                    if(resultCode.equals("00")){
                        EventBus.getDefault().post(myOrderAddress2);
                    }
                    break;

            }

        }
    };
}
