/*
 * Loads the current user's cart coupon list and posts it over EventBus as WscouponcartListData.
 * The userId from MyCommonUtils goes through TestMd5.getArgusGet, and the returned string is
 * appended to HttpUrl.wscouponcartList to form the GET URL. A reply reaches the handler as message
 * 1 and is parsed and posted without any result-code check. A failed request posts nothing.
 */
package com.quasalin.www.type.FragmentLIst.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.WscouponcartListData;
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

public class WscouponcartListIntentService extends IntentService {

    public WscouponcartListIntentService() {
        super("WscouponcartListIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request starts here on the main thread; onHandleIntent below does nothing.
        httpWscouponcartList();
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpWscouponcartList() {

        String userId = MyCommonUtils.getUserId(this);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);

        // The string from getArgusGet is concatenated straight after the base URL, with no
        // separator added here.
        String argus = TestMd5.getArgusGet(hashMap, this);
        String url = HttpUrl.wscouponcartList + argus;

        // This logged path is assembled by hand from the raw userId. It is not the URL actually
        // requested, which carries the getArgusGet suffix.
        Logger.t("666").d("打印路径" + HttpUrl.wscouponcartList+"userId="+userId);

        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {

            // Failures are ignored, so subscribers receive no event and must not wait for one.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {

                Logger.t("666").json(response);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }


    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Created during service construction, so messages are handled on the main thread's looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //解析json,再通过EventBus发送出去
                    String s = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<WscouponcartListData>(){}.getType();
                    WscouponcartListData wscouponcartListData = gson.fromJson(s,type);

                    // Posted whatever its result code, so subscribers decide whether the list is
                    // usable.
                    EventBus.getDefault().post(wscouponcartListData);

                    break;

            }

        }
    };

}
