/*
 * Resolves a city name to area data through two chained GET requests, and posts the final reply
 * over EventBus as Bigarea3. httpBigarea1 looks up the qiehuanCity extra at level 2 on
 * HttpUrl.parent. The handler parses that reply as Bigarea1 (message 2) and passes its
 * resultValue.roodId to httpBigarea2. The second reply comes back as message 3 and is posted. Both
 * stages share handlerSer, and the what codes 2 and 3 tell them apart. A failure at either stage,
 * or a first reply without resultValue, ends the chain with no event.
 */
package com.quasalin.www.type.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.Bigarea1;
import com.quasalin.www.domain.Bigarea3;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class BigAreaIntentService extends IntentService {

    public BigAreaIntentService() {
        super("BigAreaIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //运行地址解析
        httpBigarea1(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void httpBigarea1(Intent intent) {

        String city = intent.getStringExtra("qiehuanCity");
        //请求路径
        String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
        Log.e("1","路径***" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {


            // A failed first lookup ends the chain silently.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {

                //                                加入消息队列

                Message message = handlerSer.obtainMessage();
                message.what = 2;
                message.obj = response;
                handlerSer.sendMessage(message);
            }
        });
    }

    /**
     * Created during service construction, so both stages are handled on the main thread. The
     * second request is therefore started from there.
     */
    private Handler handlerSer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String responseArea2 = (String) msg.obj;
                    //解析json
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<Bigarea1>() {
                    }.getType();
                    Bigarea1 bigarea1 = gson2.fromJson(responseArea2, type2);
                    // An empty reply, for which Gson returns null, or a reply without resultValue
                    // stops here. In that case httpBigarea2 is never called and nothing is posted.
                    if (bigarea1 == null || bigarea1.resultValue == null) {
                        break;
                    }

                    int roodIdInteger = bigarea1.resultValue.roodId;

                    //再次请求地址库

                    httpBigarea2(roodIdInteger);

                    break;
                case 3:
                    String responseArea3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<Bigarea3>() {
                    }.getType();
                    Bigarea3 bigarea3 = gson3.fromJson(responseArea3, type3);

                    //通过EventBus将城市数据发送出去

                    EventBus.getDefault().post(bigarea3);
                    break;
            }
        }
    };

    private void httpBigarea2(int roodIdInteger) {

        // The id is appended directly, so roodId 12 gives HttpUrl.bigarea + "12".
        String url = HttpUrl.bigarea + roodIdInteger;

        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            // A failed second lookup is ignored, and no event follows the first stage.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                // 加入消息队列

                Message msg = handlerSer.obtainMessage();
                msg.what = 3;
                msg.obj = response;
                handlerSer.sendMessage(msg);

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
