/*
 * A screen with three buttons, each sending one request through OkHttpPackage: a form POST of a
 * JSON order, a GET, and an image upload. Only the order and upload callbacks log their responses;
 * all failure callbacks are empty.
 */
package com.quasalin.www;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;

public class Test2Activity extends AppCompatActivity {

    private Button btn_okhttp01;
    private Button btn_okhttp02;
    private Button btn_okhttp03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // initView must run before myOnClick, which sets listeners on the buttons that initView
        // finds.
        initView();

        myOnClick();
    }

    private void initView(){
        btn_okhttp01 = (Button) findViewById(R.id.btn_okhttp01);
        btn_okhttp02 = (Button) findViewById(R.id.btn_okhttp02);
        btn_okhttp03 = (Button) findViewById(R.id.btn_okhttp03);
    }
    private void myOnClick(){
        btn_okhttp01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("1", "方法已经进来了"  );

                // The order is JSON text that is sent whole as the single form field orderString.
                // The embedded line breaks fall between JSON tokens, so they count only as
                // whitespace.
                String orderString = "{\"receiver\":\"测试用户\",\"invoiceInformation\":{\"vatQualificationId\":\"\",\n" +
                        "\"invoiceType\":\"1\",\"sendAddress\":\"测试地址\",\"receiver\":\"测试用户\",\"header\":\"测试用户\",\"mobile\":\"13800000000\"},\n" +
                        "\"orderReferenceProducts\":[{\"originalPrice\":\"0.01\",\"quantity\":\"1\",\"installationServicesId\":\"52\",\"prodItemId\":\"29\"}],\n" +
                        "\"address\":\"上海\",\"payType\":\"2\",\"isWeek\":\"0\",\"addresscity\":\"上海\",\"addressArea\":\"测试地址\",\"isAmorPm\":\"0\",\"totalMoney\":\n" +
                        "\"0.02\",\"mobile\":\"13800000000\",\"createUserId\":\"00000000-0000-0000-0000-000000000000\"}";

                String url = "http://www.shop.example/order/addOrderApp";
                FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                formEncodingBuilder.add("orderString", orderString);
                // The call passes true as the third argument, while MainActivity passes false to
                // the same method.
                new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, Test2Activity.this, new OkHttpPackage.HttpRequest() {
                    @Override
                    public void myOnFailure(Request request, IOException e) {
                    }

                    @Override
                    public void myOnResponse(String response) {
                        Log.e("1", "返回结果"+response );
                    }
                });

            }
        });

        btn_okhttp02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://203.0.113.10:8081/course_api/banner/query?type=1";
                // Both GET callbacks are empty, so the response and any failure are discarded.
                new OkHttpPackage().httpGetManager(url, true, Test2Activity.this, new OkHttpPackage.HttpGetRequest() {
                    @Override
                    public void myOnGetFailure(Request request, IOException e) {

                    }
                    @Override
                    public void myOnGetResponse(String response) {

                    }
                });
            }
        });

        btn_okhttp03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage2();
            }
        });
    }


    private void uploadImage2() {
        // The list stays empty, so no file path is passed to the upload call.
        ArrayList<String> allPath = new ArrayList<>();
        String url = HttpUrl.mobileUploadImgFile;
        new OkHttpPackage().upLOadImageManager(url, allPath, false, Test2Activity.this, new OkHttpPackage.UpLOadImageHttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponseImage(String response) {
                Log.e("1", "返回的数据:" + response);
            }
        });
    }

}
