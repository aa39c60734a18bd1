/*
 * Runs the same two-step city lookup as BigAreaIntentService, with two differences. It reads the
 * city from the morenCity extra, and it parses and posts the second reply as Bigarea4. The first
 * GET on HttpUrl.parent returns Bigarea1 as message 2. Its resultValue.roodId drives the second
 * GET on HttpUrl.bigarea, which returns as message 3. Both stages share handlerSer. A failure at
 * either stage, or a first reply without resultValue, leaves subscribers with no event.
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
import com.quasalin.www.domain.Bigarea4;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class BigAreaIntentService2 extends IntentService {

    public BigAreaIntentService2() {
            // The worker thread gets the same name as in BigAreaIntentService; the name only
            // labels that thread.
            super("BigAreaIntentService");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Logged on every start, so each lookup request shows up in the log.
            Log.e("1","服务BigAreaIntentService2中的onStartCommand方法被调用了。。。");


            //运行地址解析
            httpBigarea1(intent);

            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        protected void onHandleIntent(Intent intent) {

        }

        //运行地址解析
        private void httpBigarea1(Intent intent) {

            // Reads morenCity, where BigAreaIntentService reads qiehuanCity. A missing extra gives
            // null, which becomes the text "null" in the query.
            String city = intent.getStringExtra("morenCity");

            Log.e("1","BigAreaIntentService2中的城市"+ city);
            //请求路径
            String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
            Log.e("1","路径***" + url);
            new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {


                // A failed first lookup ends the chain with no event.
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
         * Created during service construction and bound to the main thread's looper. Message 2
         * triggers the second request; message 3 ends the chain.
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
                        //本地id返回的数据
                        Bigarea1 bigarea1 = gson2.fromJson(responseArea2, type2);
                        // Gson returns null for an empty reply. That case, or a missing
                        // resultValue, stops the chain before the second request.
                        if (bigarea1 == null || bigarea1.resultValue == null) {
                            break;
                        }

                        //本地id
                        int roodIdInteger = bigarea1.resultValue.roodId;

                        //再次请求地址库

                        httpBigarea2(roodIdInteger);

                        break;
                    case 3:
                        String responseArea4 = (String) msg.obj;
                        Gson gson4 = new Gson();
                        Type type4 = new TypeToken<Bigarea4>() {
                        }.getType();
                        // The same message code 3 as in BigAreaIntentService, but parsed as
                        // Bigarea4. Subscribers must therefore listen for Bigarea4 to get this
                        // service's result.
                        Bigarea4 bigarea4 = gson4.fromJson(responseArea4, type4);

                        //通过EventBus将城市数据发送出去

                        EventBus.getDefault().post(bigarea4);
                        break;
                }
            }
        };

        private void httpBigarea2(int roodIdInteger) {

            // The id is appended directly: roodId 7 gives HttpUrl.bigarea + "7".
            String url = HttpUrl.bigarea + roodIdInteger;

            new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
                // A failed second request is ignored, so no event is posted.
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
