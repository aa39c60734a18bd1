/*
 * Shows the signed-in user's addresses in a ListView and reloads them every time the screen
 * resumes. onResume calls httpQueryAddress, which checks the stored login code and requests the
 * address list for the user id. The response is decoded into MyAdress2. On a "00" result, a
 * Runnable posted to the activity's Handler swaps in a new MySelectAddressAdapter2 built from
 * resultValue. If the stored login code is not "00", the method shows a toast and sends no
 * request.
 */
package com.quasalin.www.type.order.myservice;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MySelectAddressAdapter2;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.MyAdress;
import com.quasalin.www.domain.MyAdress2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 外部选择的收货地址
 */
public class SlelectAddress2Activity extends BaseActivity {

    private ListView lvAddress;
    private TextView tvNewAddress;
    private MySelectAddressAdapter2 mySelectAddressAdapter;
    /**
     * Created with the activity on the main thread, so Runnables posted to it can safely touch the
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by the latest response on every successful load and handed straight to the new
     * adapter.
     */
    ArrayList<MyAdress2.ResultValue> resultValueList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slelect_address2);

        // Views are looked up once here; the list itself is only filled later, from onResume.
        initView();
        myOnclick();

    }

    @Override
    public void initView() {

        lvAddress = (ListView) findViewById(R.id.lvAddress);
        tvNewAddress = (TextView) findViewById(R.id.tvNewAddress);

    }

    /**
     * Empty, yet it is called again after every adapter swap.
     */
    @Override
    public void myOnclick() {

    }

    @Override
    protected void onResume() {
        // Querying on each resume rather than in onCreate means the list is fetched again whenever
        // the activity returns to the foreground.
        super.onResume();

        //请求网络数据
        httpQueryAddress();
    }

    private void httpQueryAddress() {
        if (!MyCommonUtils.getResultCode(this).equals("00")) {
            MyToast.show(this, "没有登录，请登录");
        } else {
            String userId = MyCommonUtils.getUserId(this);
            // Only userId is sent, with no getArgusGet arguments. For user 42 the URL is
            // queryAddress?userId=42.
            String url = HttpUrl.queryAddress + "?" + "userId=" + userId;

            Log.e("1", "请求路径" + url);

            new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse(String response) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<MyAdress2>() {
                    }.getType();
                    // Parsed inside the network callback; the fields are only applied to views
                    // through the Handler below.
                    final MyAdress2 myAdress = gson.fromJson(response, type);

                    // Only a "00" result updates the list. Any other code shows a failure toast
                    // and keeps the previous adapter.
                    if (myAdress.resultCode.equals("00")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                resultValueList = myAdress.resultValue;
                                // A new adapter is built on every load instead of refreshing the
                                // existing one, so the list always reflects only the latest
                                // response.
                                mySelectAddressAdapter = new MySelectAddressAdapter2(resultValueList, SlelectAddress2Activity.this);
                                lvAddress.setAdapter(mySelectAddressAdapter);
                                myOnclick();

                            }

                        });
                    } else {
                        Toast.makeText(SlelectAddress2Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        }
    }

}
