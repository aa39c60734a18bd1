/*
 * Runs the address form in edit mode. After the parent inflates and wires the views, it fills them
 * from intent extras, then posts the same form plus addressId to the edit endpoint. Validation,
 * the service round trip and result handling are inherited unchanged.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 编辑地址界面：与添加新地址同一表单，打开时填入原地址，保存时提交 editAddress（带 addressId）。
 * extras: addressId, receiverStr, cellNumStr, provinceStr, cityStr, areaStr, addressDetailStr, isDefaultStr(boolean)
 */
public class EditAdressActivity extends AddNewAddressActivity {

    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because it inflates the layout and assigns the views filled in below.
        super.onCreate(savedInstanceState);
        tvTitle.setText("编辑收货地址");
        Intent intent = getIntent();
        addressId = intent.getStringExtra("addressId");
        edReceiver.setText(intent.getStringExtra("receiverStr"));
        edCellNum.setText(intent.getStringExtra("cellNumStr"));
        // Prefilled names let Save pass the province check without reopening the picker; the ids
        // are still fetched by the service before submitting.
        province = intent.getStringExtra("provinceStr");
        city = intent.getStringExtra("cityStr");
        area = intent.getStringExtra("areaStr");
        tvArea.setText(province + " " + city + " " + area);
        edAddressDetail.setText(intent.getStringExtra("addressDetailStr"));
        // Read as a boolean extra despite the Str name; an absent extra leaves the box unchecked.
        cbDefault.setChecked(intent.getBooleanExtra("isDefaultStr", false));
    }

    /**
     * 提交修改
     */
    @Override
    protected void httpSaveAddress() {
        FormEncodingBuilder builder = addressForm();
        builder.add("addressId", addressId);
        new OkHttpPackage().httpPostManager(HttpUrl.editAddress, builder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse(String response) {
                // Builds the same message as the parent's what/obj assignment, so the inherited
                // case 1 handles it.
                handler.sendMessage(handler.obtainMessage(1, response));
            }
        });
    }
}
