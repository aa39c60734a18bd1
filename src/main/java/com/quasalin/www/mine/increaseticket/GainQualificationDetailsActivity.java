/*
 * Shows a saved VAT invoice qualification read from the pass extra: six text fields and up to four
 * document images loaded from the server. initView binds the views, and loadDta fills them and
 * keeps the record in resultValue. The listeners from myOnclick later read that record to open
 * PhotoActivity for the tapped image. The call order in onCreate matters, since loadDta needs the
 * bound views and the listeners need resultValue.
 */
package com.quasalin.www.mine.increaseticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.photoview.PhotoActivity;
import com.squareup.picasso.Picasso;

/**
 * @function 增值税专用发票认证信息详情页面
 */
public class GainQualificationDetailsActivity extends BaseActivity{
    private TextView tvUnitName,tvIdentificationCode,tvAddress,tvPhone,tvBankAccount,tvAccount;
    private ImageView imgTaxRegistration,imgOrdinaryPeople,imgBankAccount,imgIncreasedTicket;
    private RelativeLayout rlOrdinaryPeople;
    /**
     * Assigned in loadDta and read by every click listener to rebuild the image URLs.
     */
    private ResultValue resultValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_added_list_details);
        initView();
        loadDta();
        myOnclick();
    }

    /**
     * 加载数据
     */

    private void loadDta() {
        // The record must be passed under pass, since every line below reads it.
        resultValue= (ResultValue) getIntent().getSerializableExtra("pass");
        tvUnitName.setText(resultValue.getCompanyName());
        tvIdentificationCode.setText(resultValue.getTaxPayerCode());
        tvAddress.setText(resultValue.getRegisterAddress());
        tvPhone.setText(resultValue.getRegisterMobile());
        tvBankAccount.setText(resultValue.getBank());
        tvAccount.setText(resultValue.getBankAccount());
        // Each image URL is the server base HttpUrl.port followed by the record's relative path,
        // and thumbnails are resized to 350x350 before display.
        Picasso.with(GainQualificationDetailsActivity.this).load(HttpUrl.port+resultValue.getTaxRegisterImg()).resize(350,350).into(imgTaxRegistration);
        // The taxpayer certificate is optional: a null path or the literal text null hides its
        // whole row, so only three images show.
        if(resultValue.getTaxpayercertificateImg()!=null&&!resultValue.getTaxpayercertificateImg().equals("null")){
            Picasso.with(GainQualificationDetailsActivity.this).load(HttpUrl.port+resultValue.getTaxpayercertificateImg()).resize(350,350).into(imgOrdinaryPeople);
        }else {
            rlOrdinaryPeople.setVisibility(View.GONE);
        }
        Picasso.with(GainQualificationDetailsActivity.this).load(HttpUrl.port+resultValue.getBankPermitImg()).resize(350,350).into(imgBankAccount);
        // The VAT authorization image is requested in every case, like the tax registration and
        // bank permit images.
        Picasso.with(GainQualificationDetailsActivity.this).load(HttpUrl.port+resultValue.getVatAuthImg()).resize(350,350).into(imgIncreasedTicket);
    }

    @Override
    public void initView() {
        rlOrdinaryPeople = (RelativeLayout) findViewById(R.id.rlOrdinaryPeople);
        tvUnitName = (TextView) findViewById(R.id.tvUnitName);
        tvIdentificationCode = (TextView) findViewById(R.id.tvIdentificationCode);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvBankAccount = (TextView) findViewById(R.id.tvBankAccount);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        imgTaxRegistration = (ImageView) findViewById(R.id.imgTaxRegistration);
        imgOrdinaryPeople = (ImageView) findViewById(R.id.imgOrdinaryPeople);
        imgBankAccount = (ImageView) findViewById(R.id.imgBankAccount);
        imgIncreasedTicket = (ImageView) findViewById(R.id.imgIncreasedTicket);
    }

    @Override
    public void myOnclick() {
        imgTaxRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener rebuilds the full image URL from resultValue and passes it under
                // url, so the viewer gets the same address the thumbnail was loaded from.
                Intent intent=new Intent(GainQualificationDetailsActivity.this, PhotoActivity.class);
                intent.putExtra("url",HttpUrl.port+resultValue.getTaxRegisterImg());
                startActivity(intent);
            }
        });
        // This row is hidden when the certificate path is missing, and a GONE view takes no
        // clicks, so this listener fires only when a real path is shown.
        imgOrdinaryPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GainQualificationDetailsActivity.this, PhotoActivity.class);
                intent.putExtra("url",HttpUrl.port+resultValue.getTaxpayercertificateImg());
                startActivity(intent);

            }
        });
        imgBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GainQualificationDetailsActivity.this, PhotoActivity.class);
                intent.putExtra("url",HttpUrl.port+resultValue.getBankPermitImg());
                startActivity(intent);

            }
        });
        imgIncreasedTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GainQualificationDetailsActivity.this, PhotoActivity.class);
                intent.putExtra("url",HttpUrl.port+resultValue.getVatAuthImg());
                startActivity(intent);
            }
        });
    }
}
