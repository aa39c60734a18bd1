/*
 * Fetches a ProdDetail for one sale-attribute combination on a background thread, parses it with
 * Gson and posts it on the EventBus. myHttpJson starts the thread. myJson does the blocking GET
 * and returns the raw body, or null on a non-200 reply or on any exception.
 */
package com.quasalin.www.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class HttpJson {

    /**
     * Returns at once. The result reaches callers only as a posted event, and only when parsing
     * succeeds and resultCode equals "00"; otherwise nothing is posted and the dialog is not
     * dismissed.
     */
    public void myHttpJson(final String keyAttrRefSaleAttrId, final String saleAttrs,
                           final Context context){

        Thread thread3 = new Thread(){
            @Override
            public void run() {
                String resultStr = myJson(keyAttrRefSaleAttrId, saleAttrs);
                Gson gson = new Gson();
                Type type = new TypeToken<ProdDetail>(){}.getType();
                // A null body from myJson yields null here, which the check below skips.
                ProdDetail prodDetail = gson.fromJson(resultStr, type);
                if(prodDetail != null && "00".equals(prodDetail.resultCode)){
                    EventBus.getDefault().post(prodDetail);
                    MyCommonUtils.dismissDialog(context);
                }


            }
        };

        thread3.start();
    }


    public String myJson(String keyAttrRefSaleAttrId, String saleAttrs){
            String jsonStr = null;
            try {
            // Only saleAttrs is encoded, so "{a b}" becomes "%7Ba+b%7D", while
            // keyAttrRefSaleAttrId is inserted as given. A null saleAttrs throws here, lands in
            // the catch and makes the method return null.
            String jsonObjectStrEncoder = URLEncoder.encode(saleAttrs,"utf-8");
            String path = HttpUrl.getProdDetailByAttrs + "?keyAttrRefSaleAttrId=" + keyAttrRefSaleAttrId
                + "&saleAttrs=" + jsonObjectStrEncoder;

            Log.e(">>>", "打印地址访问路径：" + path);
            Logger.t("999").d("999打印地址访问路径：" + path);
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Each limit is 5000 ms. A timeout throws, is caught below, and the method returns
            // null.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Referer", path);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("User-Agent",
                "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            if (conn.getResponseCode() == 200) {

                System.out.println("连接成功>>>>>>>>>>>");

                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] bs = new byte[1024];
                int len = -1;
                try {
                    while ((len = is.read(bs)) != -1) {
                        bos.write(bs, 0, len);
                    }
                } finally {
                    is.close();
                    conn.disconnect();
                }
                // Decoding only after every chunk is gathered keeps a multi-byte UTF-8 character
                // intact when a 1024-byte read splits it.
                byte[] bosData = bos.toByteArray();
                 jsonStr = new String(bosData, "UTF-8");

                return jsonStr;
            } else {

                return jsonStr;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonStr;

    }


}
