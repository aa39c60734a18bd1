/*
 * Records a product as viewed by the current user. It posts userId and the static
 * PassValue.productId as a form to HttpUrl.addViewedProducts, parses the reply into
 * AddViewedProducts and posts that over EventBus. The product id is read when the service starts,
 * so PassValue.productId must be set before startService is called.
 */
package com.quasalin.www.type.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AddViewedProducts;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * A plain Service, not an IntentService. It keeps running until stopSelf is called in the handler
 * or the failure callback below.
 */
public class AddViewedProductsService extends Service {

    public AddViewedProductsService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        httpAddViewedProducts();
        // Service's default return value is used, which on current targets is START_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients must start this service with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void httpAddViewedProducts() {
        // The + "" turns each value into text. A null userId therefore becomes the four characters
        // "null" instead of failing in add.
        String productId = PassValue.productId + "";
        String userId = MyCommonUtils.getUserId(this) + "";

        String url = HttpUrl.addViewedProducts;

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("productId", productId);

        // Both callbacks end the service in their own way: failure calls stopSelf at once, and
        // success goes through the handler first.
        new OkHttpPackage().httpPostManager2(url, formEncodingBuilder, this, new OkHttpPackage.HttpPostRequest2() {

            @Override
            public void myOnFailure2(Request request, IOException e) {
                AddViewedProductsService.this.stopSelf();
            }

            @Override
            public void myOnResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Created during service construction, so parsing, posting and stopSelf all run on the main
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String s = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddViewedProducts>(){}.getType();
                    AddViewedProducts addViewedProducts = gson.fromJson(s,type);

                    EventBus.getDefault().post(addViewedProducts);
                    // The service stops here, after a reply was parsed and posted. A failed
                    // request posts nothing and stops the service in myOnFailure2.
                    AddViewedProductsService.this.stopSelf();
                    break;

            }

        }
    };

}
