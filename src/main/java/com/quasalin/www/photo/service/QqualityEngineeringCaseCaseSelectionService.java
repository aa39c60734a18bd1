/*
 * Fetches the quality-engineering case filter options each time the service is started, and
 * publishes them on the default EventBus as a ProjectOption. onStartCommand sends a GET through
 * OkHttpPackage. The response callback hands the raw body to the handler field as message 1, so
 * parsing and posting run on the thread that created the service rather than inside the callback.
 */
package com.quasalin.www.photo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ProjectOption;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class QqualityEngineeringCaseCaseSelectionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read: the URL is fixed, so every start sends an identical request.
        httpLoadProjectRoom();

        return super.onStartCommand(intent, flags, startId);
    }

    private void httpLoadProjectRoom() {
        //网络请求
        String url = HttpUrl.qualityEngineeringCaseCaseSelection;
        Logger.t("111").d("筛选路径>>>" + url);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            // Failures are logged, no event is posted and the service is stopped.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
                Logger.t("111").e(e, "筛选请求失败");
                stopSelf();
            }

            @Override
            public void myOnGetResponse2(String string) {
                // Code 1 is the only case handleMessage acts on, and the body string travels in
                // obj.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = string;
                handler.sendMessage(message);
            }
        });
    }


    // 解析筛选条件，通过EventBus发送后停止服务
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String object = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ProjectOption>() {
                    }.getType();
                    ProjectOption projectOption = gson.fromJson(object, type);
                    EventBus.getDefault().post(projectOption);
                    // stopSelf() without a start id stops the service even if a later start's
                    // request is still pending.
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can be started but not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
