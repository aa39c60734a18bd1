/*
 * Fetches timing data for the product in the static PassValue.productId and posts it over EventBus
 * as Gettime. As a plain Service it stays alive after the GET is sent. It calls stopSelf when the
 * request fails, or after the parsed reply has been posted from the main-thread handler.
 */
package com.quasalin.www.type.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.Gettime;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class GettimeService extends Service {
    public GettimeService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        httpGettime();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void httpGettime() {
        // productId is read once, when the service starts: productId 5 gives HttpUrl.gettime +
        // "?prodId=5".
        String url = HttpUrl.gettime + "?prodId=" + PassValue.productId;
        Logger.t("555").d("倒计时的路径>>>" + url);


        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                // Stops without posting anything, so subscribers receive no Gettime on failure.
                GettimeService.this.stopSelf();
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

    /**
     * Created during service construction, so it runs on the main thread's looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String s = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<Gettime>(){}.getType();
                    // Parsed and posted without any result-code check. stopSelf() with no start id
                    // below stops the service even if another start arrived meanwhile.
                    Gettime gettime = gson.fromJson(s,type);
                    //通过EventBus 把数据发送出去

                    EventBus.getDefault().post(gettime);

                    //停止服务 GettimeService
                    GettimeService.this.stopSelf();

                    break;

            }

        }
    };
}
