/*
 * Loads the coupon data for a product. The prodId and userId extras are put in a map, which
 * TestMd5.getArgusGet turns into an argument string appended to HttpUrl.getcoupondetailTwo, and
 * the result is fetched with a GET through OkHttpPackage. The request is sent from onStartCommand
 * while onHandleIntent is empty. A response body is passed to handler, parsed into
 * GetcoupondetailTwoData and posted on EventBus; a failed request posts nothing.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.GetcoupondetailTwoData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//加载商品评价劵业务类
public class GetcoupondetailIntentService extends IntentService {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String prodId = intent.getStringExtra("prodId");
        String userId = intent.getStringExtra("userId");
        httpGetcoupondetail(prodId,userId);
        return super.onStartCommand(intent, flags, startId);
    }

    public GetcoupondetailIntentService() {
        super("GetcoupondetailService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * 1.商品评价劵
     */
    private void httpGetcoupondetail(String prodId,String userId) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("prodId", prodId);
        hashMap.put("userId", userId);
        // The map holds exactly the two keys prodId and userId, and getArgusGet also receives this
        // service as a Context.
        String argus = TestMd5.getArgusGet(hashMap,this);
        String url = HttpUrl.getcoupondetailTwo+argus;
        Logger.t("666").d(url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            // On failure nothing is posted, so subscribers receive no event for this request.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnGetResponse2(String response) {
                Log.e("666", "返回的数据" + response);
                Logger.t("666").json(response);
                // what = 1 routes the body to the parsing case in handler.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A no-argument Handler handles messages on the main thread, where the service was created,
     * and posts the event from there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    //解析数据
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<GetcoupondetailTwoData>() {
                    }.getType();
                    GetcoupondetailTwoData getcoupondetail = gson2.fromJson(str, type2);
                    //把数据发送到详情页面
                    EventBus.getDefault().post(getcoupondetail);
                    break;
                default:
                    break;
            }
        }
    };

}
