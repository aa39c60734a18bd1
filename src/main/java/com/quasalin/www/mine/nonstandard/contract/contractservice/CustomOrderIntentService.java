/*
 * Fetches one page of the signed-in user's orders and hands the parsed result to subscribers over
 * EventBus. Each start command runs httpGetUserOrder. With no stored user id it opens
 * LoginActivity instead; otherwise it requests getUserOrder with the pageNumber extra. The raw
 * response is passed to a main-thread Handler, parsed into GetUserOrderData, and posted only when
 * resultCode is "00". The work starts in onStartCommand, and onHandleIntent does nothing.
 */
package com.quasalin.www.mine.nonstandard.contract.contractservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetUserOrderData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制订单
 */
public class CustomOrderIntentService extends IntentService {

    public CustomOrderIntentService() {
        super("CustomOrderIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpGetUserOrder(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpGetUserOrder(Intent intent){
        String userId= MyCommonUtils.getUserId(CustomOrderIntentService.this);
        // A null user id and an empty one both count as signed out.
        if(userId==null||userId.equals("")){
            Intent intent1=new Intent(CustomOrderIntentService.this, LoginActivity.class);
            // NEW_TASK is needed because the activity is started from a Service context, which has
            // no activity task of its own.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }else {
            String pageNumber=intent.getStringExtra("pageNumber");
            // Example: userId 12 with pageNumber 3 gives getUserOrder + "userId=12&pageNumber=3".
            // A missing pageNumber extra is sent as the text "null".
            String url= HttpUrl.getUserOrder+"userId="+userId+"&pageNumber="+pageNumber;
            Log.e("666","打印凭拼接好的路径"+url);
            OkHttpPackage okHttpPackage=new OkHttpPackage();
            okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse2(String response) {
                    Log.e("666","返回的数据"+response);
                    // The callback only forwards the raw text; parsing and posting happen in the
                    // handler, on the thread that created it.
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj=response;
                    handler.sendMessage(message);
                }
            });
        }
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<GetUserOrderData>(){}.getType();
                    GetUserOrderData getUserOrderData=gson.fromJson(response,type);
                    // A non-"00" code posts nothing, and the failure callback above is empty, so
                    // subscribers receive only successful pages.
                    if(getUserOrderData.resultCode.equals("00")){
                        EventBus.getDefault().post(getUserOrderData);
                    }
                    break;
            }
        }
    };
}
