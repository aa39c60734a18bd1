/*
 * Fetches product data for a set of cart ids and a default address, then broadcasts the parsed
 * result over EventBus. onStartCommand reads both extras and starts an OkHttp GET right away. The
 * success callback wraps the raw body in a Handler message with what 2. The Handler parses it with
 * Gson and posts it only when resultCode is "00". Request failures produce no event, and
 * onHandleIntent does nothing, so all work happens outside the IntentService worker queue.
 */
package com.quasalin.www.type.order.myservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.QueryProductByCartIdsData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class CartIdsService extends IntentService {

    String city;

    public CartIdsService() {
        super("CartIdsService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra yields null, which string concatenation later writes into the URL as the
        // text null.
        String deafAddress = intent.getStringExtra("deafAddress");
        String cartIds = intent.getStringExtra("cartIds");

        Logger.t("111").d("默认地址对应的城市"+deafAddress+">>>cartIds"+cartIds);

        httpQueryProductByCartIds(deafAddress,cartIds);
        // Calling super still queues the intent for onHandleIntent, which is empty here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This Handler uses the looper of the thread that created the service, so parsing and the
     * EventBus post run there rather than inside the network callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Only what 2 is handled; any other message falls to default and is dropped.
                case 2:
                    String response2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<QueryProductByCartIdsData>() {
                    }.getType();
                    QueryProductByCartIdsData queryProductByCartIdsData = gson2.fromJson(response2,type2);
                    // A parsed response whose resultCode is not "00" is discarded, and subscribers
                    // are not told.
                    if (queryProductByCartIdsData.resultCode.equals("00")){
                        EventBus.getDefault().post(queryProductByCartIdsData);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void httpQueryProductByCartIds(String city,String cartIds) {
        // Values are joined without URL encoding. For example, cartIds 12,15 and address X give
        // ?cartIds=12,15&deafAddress=X after the endpoint.
        String url = HttpUrl.queryProductByCartIds + "?cartIds=" + cartIds + "&deafAddress=" + city;
        Logger.t("111").d("url路径打印："+url);

        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Log.e("666", "请求到的数据>>>" + response);
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }


    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
