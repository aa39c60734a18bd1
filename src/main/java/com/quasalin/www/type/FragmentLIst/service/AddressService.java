/*
 * Fetches the logged-in user's address list and broadcasts it on the default EventBus. Each start
 * command fires an HTTP GET built from the stored user id. The success callback hands the raw body
 * to a Handler, which parses it with Gson into MyAdress and posts it only when its resultCode is
 * "00". Subscribers to MyAdress events receive the result; nothing is returned to the caller.
 */
package com.quasalin.www.type.FragmentLIst.service;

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

import org.greenrobot.eventbus.EventBus;

public class AddressService extends IntentService {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the service. Parsing and posting therefore run there, not on the thread of the
     * HTTP callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:

                    String responseStr = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyAdress>(){}.getType();
                    MyAdress myAdress = gson.fromJson(responseStr,type);
                    // Any other resultCode is dropped without notice, so subscribers then get no
                    // event at all.
                    if(myAdress.resultCode.equals("00")){
                        EventBus.getDefault().post(myAdress);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AddressService() {
        super("AddressService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is started here because onHandleIntent is empty; super still queues the
        // intent as usual.
        httpQueryAddress();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void httpQueryAddress(){
        // Without a stored "00" result code no request is made and no event is posted.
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
                    Log.e("1", "地址列表请求失败", e);
                }
            });
        }
    }
}
