/*
 * Starts a WeChat app payment. onCreate registers the WeChat API, and the button posts the device
 * IP and fixed order fields to the server's createAppPay endpoint. The response is sent to a
 * Handler, read with org.json, and only a resultCode of "00" leads to a PayReq built from
 * resultValue and passed to the WeChat app through msgApi. Every other outcome is only logged or
 * printed.
 */
package com.quasalin.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.quasalin.www.domain.WeiXinData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONObject;

public class WeiXinPayTest extends Activity {

    private Button btnWeiXinPay;
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_pay_test);

        // msgApi must be registered before the button can be used, because the handler sends the
        // payment request through it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        btnWeiXinPay = (Button) findViewById(R.id.btnWeiXinPay);
        myOnclick();
    }

    private void myOnclick() {
        btnWeiXinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpWeiXin();
            }
        });
    }

    private void httpWeiXin() {
        final String ipString = MyCommonUtils.getIpAddress(WeiXinPayTest.this);

        Log.e("1", "获取IP地址：" + ipString);

        String url = HttpUrl.port + "/wxPay/createAppPay";
        Log.e("1", "请求路径>>>" + url);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // The server receives the IP from MyCommonUtils.getIpAddress together with a fixed order
        // number, fee and description.
        formEncodingBuilder.add("spbill_create_ip", ipString);//本机的Ip
        formEncodingBuilder.add("out_trade_no", "P09161116110527561");//商户订单号
        formEncodingBuilder.add("total_fee", "20");//总金额
        formEncodingBuilder.add("body", "这是一个好产品");

        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, WeiXinPayTest.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                Log.e("1", "返回的错误信息" + e.getMessage());
            }

            @Override
            public void myOnResponse(String response) {
                Log.e("1", "微信支付***示例服务器***接口返回的数据" + response);
                // The response goes through handler, so parsing and sendReq run on the looper of
                // the thread that constructed the activity.
                android.os.Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String string = (String) msg.obj;
                    try {
                        WeiXinData weiXinData = new WeiXinData();
                        JSONObject jsonObject = new JSONObject(string);
                        // getString throws when a key is missing; that lands in the catch below. A
                        // code other than "00" does nothing.
                        weiXinData.resultCode = jsonObject.getString("resultCode");
                        if(weiXinData.resultCode.equals("00")){
                            weiXinData.resultMsg = jsonObject.getString("resultMsg");
                            weiXinData.resultValue = new WeiXinData.ResultValue();
                            JSONObject jsonObjectNeiBu = jsonObject.getJSONObject("resultValue");

                            // getLong accepts a JSON number or a numeric string, and the value is
                            // converted back to a String for PayReq.timeStamp.
                            weiXinData.resultValue.timestamp = String.valueOf(jsonObjectNeiBu.getLong("timestamp"));
                            weiXinData.resultValue.noncestr = jsonObjectNeiBu.getString("noncestr");
                            weiXinData.resultValue.partnerid = jsonObjectNeiBu.getString("partnerid");
                            weiXinData.resultValue.prepayid = jsonObjectNeiBu.getString("prepayid");
                            // The server's key here is "Sign" with a capital S.
                            weiXinData.resultValue.Sign = jsonObjectNeiBu.getString("Sign");
                            // The JSON key "package" is stored in the field packages, because
                            // package is a Java keyword.
                            weiXinData.resultValue.packages = jsonObjectNeiBu.getString("package");
                            weiXinData.resultValue.appid = jsonObjectNeiBu.getString("appid");

                            Log.e("1", "timestamp>>>"+weiXinData.resultValue.timestamp );
                            Log.e("1", "noncestr>>>"+weiXinData.resultValue.noncestr );
                            Log.e("1", "partnerid>>>"+weiXinData.resultValue.partnerid );
                            Log.e("1", "prepayid>>>"+weiXinData.resultValue.prepayid );
                            Log.e("1", "Sign>>>"+weiXinData.resultValue.Sign );
                            Log.e("1", "packages>>>"+weiXinData.resultValue.packages );
                            Log.e("1", "appid>>>"+weiXinData.resultValue.appid );

                            // Each PayReq field is copied unchanged from the server's reply, which
                            // keeps the values and the sign together as the server returned them.
                            PayReq request = new PayReq();
                            request.appId = weiXinData.resultValue.appid;
                            request.partnerId = weiXinData.resultValue.partnerid;
                            request.prepayId = weiXinData.resultValue.prepayid;
                            request.packageValue = weiXinData.resultValue.packages;
                            request.nonceStr = weiXinData.resultValue.noncestr;
                            request.timeStamp = weiXinData.resultValue.timestamp;
                            request.sign = weiXinData.resultValue.Sign;
                            msgApi.sendReq(request);

                        }

                    } catch (Exception e) {
                        // Any parse failure, or a missing key in resultValue, is only printed, and
                        // no payment request is sent.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
