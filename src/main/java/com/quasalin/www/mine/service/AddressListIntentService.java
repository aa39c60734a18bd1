/*
 * Loads the signed-in user's saved addresses and posts them on EventBus. Each start command checks
 * the stored login result code. When that code is "00", it requests queryAddress for the stored
 * user id and passes the reply to a main-thread Handler. The handler parses the reply into
 * MyAdress and posts its resultValue list only for resultCode "00". Network failures and other
 * codes post nothing, so subscribers hear only of success.
 */
package com.quasalin.www.mine.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.MyAdress;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拿到地址列表的service
 * 没写success没写error和fail
 */
public class AddressListIntentService extends IntentService {
    public AddressListIntentService() {
        super("AddressListIntentService");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpQueryAddress();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
    //初始化地址
    private void httpQueryAddress() {
        // The signed-in state is read from the stored result code. Anything but "00" only logs and
        // sends no request.
        if(!MyCommonUtils.getResultCode(AddressListIntentService.this).equals("00")){
            Log.e("1","没有登录");
        }else {
            String userId= MyCommonUtils.getUserId(AddressListIntentService.this);
            // Example: userId 8 gives queryAddress + "?userId=8".
            String url= HttpUrl.queryAddress+"?userId="+userId;
            Log.e("1","请求路径"+url);
            OkHttpPackage okHttpPackage=new OkHttpPackage();
            okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse2(String response) {
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj=response;
                    handler.sendMessage(message);
                }
            });
        }
    }
    //初始化地址
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //初始化地址
                case 1:
                    String responseStr= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<MyAdress>(){}.getType();
                    MyAdress myAdress=gson.fromJson(responseStr,type);
                    if(myAdress.resultCode.equals("00")){
                        List<MyAdress.ResultValue> addressList=myAdress.resultValue;
                        // The list itself is posted rather than the MyAdress wrapper, so
                        // subscribers match on a List type.
                        EventBus.getDefault().post(addressList);
                    }
                    break;
            }
        }
    };

}
