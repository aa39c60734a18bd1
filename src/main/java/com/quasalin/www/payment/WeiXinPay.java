/*
 * Starts a WeChat app payment in two steps. pay posts the order number, the amount in fen, the
 * description and the device IP to the server, which creates a prepay order. The response is
 * posted to the main thread, where sendReq turns it into a PayReq and hands it to the given
 * IWXAPI. The optional after runnable runs right after sendReq returns.
 */
package com.quasalin.www.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.io.IOException;

/**
 * 微信支付：服务端生成预支付订单（/wxPay/createAppPay），再用它的应答调起微信，如 WeiXinPayTest
 */
public class WeiXinPay {

    /**
     * @param totalMoney 总金额(元)
     * @param after      调起微信之后在主线程做的事，可为 null
     */
    public static void pay(final Context context, final IWXAPI msgApi, String orderNum, double totalMoney, String body, final Runnable after) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("spbill_create_ip", MyCommonUtils.getIpAddress(context));//本机的Ip
        formEncodingBuilder.add("out_trade_no", orderNum);//商户订单号
        // Converts yuan to fen with rounding, which absorbs floating error: 19.99 × 100 is
        // 1998.9999999999998 and becomes 1999.
        formEncodingBuilder.add("total_fee", Math.round(totalMoney * 100) + "");//总金额(分)
        formEncodingBuilder.add("body", body);
        // A handler on the main looper, so sendReq, its toasts and after all run on the main
        // thread, whatever thread delivers the response.
        final Handler handler = new Handler(Looper.getMainLooper());
        new OkHttpPackage().httpPostManager(HttpUrl.port + "/wxPay/createAppPay", formEncodingBuilder, true, context, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendReq(context, msgApi, response);
                        if (after != null) {
                            after.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the request only when resultCode is "00". The resultValue keys must match exactly,
     * including the capitalised Sign, and timestamp is read as a number and then passed as text. A
     * missing key or bad JSON lands in the catch and gives the same failure toast.
     */
    private static void sendReq(Context context, IWXAPI msgApi, String response) {
        //调起微信支付
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("resultCode").equals("00")) {
                JSONObject jsonObjectNeiBu = jsonObject.getJSONObject("resultValue");
                PayReq request = new PayReq();
                request.appId = jsonObjectNeiBu.getString("appid");
                request.partnerId = jsonObjectNeiBu.getString("partnerid");
                request.prepayId = jsonObjectNeiBu.getString("prepayid");
                request.packageValue = jsonObjectNeiBu.getString("package");
                request.nonceStr = jsonObjectNeiBu.getString("noncestr");
                request.timeStamp = String.valueOf(jsonObjectNeiBu.getLong("timestamp"));
                request.sign = jsonObjectNeiBu.getString("Sign");
                msgApi.sendReq(request);
            } else {
                MyToast.show(context, "微信支付请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.show(context, "微信支付请求失败");
        }
    }
}
