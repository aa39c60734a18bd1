/*
 * Loads the full evaluation list for the product whose id is held in PassValue.productId and
 * broadcasts it on EventBus. onStartCommand starts the GET, and the success callback forwards the
 * body through a Handler. The Handler parses it into EvaluateData and posts it whatever its result
 * code. A failed request is ignored, so subscribers then get no event.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.EvaluateData;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class CommentIntentService extends IntentService {

    /**
     * Bound to the looper of the thread that constructs the service, so Gson parsing and the
     * EventBus post happen there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String responseStr = (String)msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<EvaluateData>(){}.getType();
                    EvaluateData evaluateData = gson.fromJson(responseStr,type);
                    EventBus.getDefault().post(evaluateData);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        httpGetproductevaluationpageList();
        return super.onStartCommand(intent, flags, startId);
    }

    public CommentIntentService() {
        super("CommentIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void httpGetproductevaluationpageList() {
        // The query is appended with no "?", so the base URL has to supply the separator before
        // productId; the flag is always "all". For example, productId 12 gives
        // getproductevaluationpageList2 + "productId=12&flag=all".
        String url = HttpUrl.getproductevaluationpageList2 + "productId=" + PassValue.productId + "&flag=" + "all";
        Log.e("1", "请求路径：" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

            @Override
            public void myOnGetResponse2(String response) {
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
