/*
 * Fetches the user's address list from the same queryAddress endpoint used by AddressService but
 * parses it into MyOrderAddress before broadcasting it on the default EventBus. The request is
 * sent only when the stored result code is "00", and its user id comes from MyCommonUtils. The
 * success body is passed through a Handler, and failures are ignored.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.MyOrderAddress;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class OrderMyAddressService extends IntentService {

    /**
     * Bound to the looper of the thread that constructs the service, so Gson parsing and the
     * EventBus post run there, not in the HTTP callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:

                    String responseStr = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyOrderAddress>(){}.getType();
                    MyOrderAddress myOrderAddress = gson.fromJson(responseStr,type);
                    // A response with any other resultCode is dropped, so a subscriber waiting for
                    // addresses receives nothing in that case.
                    if(myOrderAddress.resultCode.equals("00")){
                        EventBus.getDefault().post(myOrderAddress);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public OrderMyAddressService() {
        super("OrderMyAddressService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpQueryAddress();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpQueryAddress(){
        // When the stored result code is not "00", no request is sent and no event follows.
        if (MyCommonUtils.getResultCode(this).equals("00")) {
            String userId = MyCommonUtils.getUserId(this);
            String url = HttpUrl.queryAddress + "?userId=" + userId;
            Log.e("1", "请求路径" + url);

            new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

                @Override
                public void myOnGetResponse2(String response) {
                    Log.e("1", "地址列表返回的数据" + response);
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }

                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }
            });
        }
    }
}
