/*
 * Loads the signed-in user's address list and broadcasts it as an HttpListAddress over EventBus.
 * Each start command first checks the stored login result code. It then builds query arguments
 * from the user id through TestMd5.getArgusGet and issues a GET. The response string travels to a
 * Handler as a message and is parsed there. No request is sent when the stored code is not "00",
 * and request failures produce no event.
 */
package com.quasalin.www.type.order.myservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.HttpListAddress;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DefaultAddressIntentService extends IntentService {

    private String TAG = "DefaultAddressIntentService";

    public DefaultAddressIntentService() {
        super("DefaultAddressIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The request starts directly from onStartCommand, not from the IntentService worker
        // thread.
        httpQueryAddress();

        return super.onStartCommand(intent, flags, startId);
    }

    private void httpQueryAddress() {
        // A stored result code other than "00" ends here with only a log line, so subscribers
        // receive no event.
        if (!MyCommonUtils.getResultCode(this).equals("00")) {
            Logger.t(TAG).e("没有登录");
        } else {
            String userId = MyCommonUtils.getUserId(this);

            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("userId",userId);
            // The query string comes from getArgusGet over this one-entry map and the context. The
            // final URL is the endpoint, then ?, then that string.
            String augs = TestMd5.getArgusGet(hashMap,this);

            String urlaugs = HttpUrl.queryAddress+"?"+augs;
            // This log prints a plain userId path, not the argument string actually requested.
            Logger.t("666").d("打印路径>>>" + HttpUrl.queryAddress+"?"+ "userId=" + userId);

            new OkHttpPackage().httpGetManager(urlaugs, false, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse(String response) {

                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);

                }
            });
        }
    }

    /**
     * Handles every message regardless of its what value and posts the parsed object without
     * checking a result code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String responseStr = (String) msg.obj;
            Gson gson = new Gson();
            Type type = new TypeToken<HttpListAddress>() {
            }.getType();
            HttpListAddress httpListAddress = gson.fromJson(responseStr, type);
            EventBus.getDefault().post(httpListAddress);
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
