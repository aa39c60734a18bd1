/*
 * Collects the six text fields of a VAT invoice qualification and forwards the record to
 * TaxRegistrationcertificateActivity, prefilling the fields from a passed ResultValue when one is
 * given. onCreate must call initView before initData, because initView creates an empty
 * ResultValue and binds the views that initData fills. Pressing next checks that each field has
 * non-blank text. Only then does loadData copy the texts into resultValue and start the next page,
 * carrying the modify label along.
 */
package com.quasalin.www.mine.increaseticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.utils.MyCutscenes;

/**
 * @function 增值税专用发票认证信息填写页面
 */
public class AddQualificationActivity extends BaseActivity {
    private TextView tvUpdata, tvNext;
    private EditText edUnitName, edIdentificationCode, edAddress, edPhone, edBankAccount, edAccount;
    /**
     * Starts as an empty record from initView and is replaced by the intent's record when one is
     * passed, so a modify flow edits the record that already holds its earlier values.
     */
    private ResultValue resultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qualification);
        initView();
        initData();
        myOnclick();
    }

    private void initData() {
        // The title switches to the modify label only when the modify extra equals that exact
        // string; any other non-empty value leaves the layout's title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
        }
        if ((ResultValue) getIntent().getSerializableExtra("resultValue") != null) {
            resultValue = (ResultValue) getIntent().getSerializableExtra("resultValue");
            edUnitName.setText(resultValue.getCompanyName());
            edIdentificationCode.setText(resultValue.getTaxPayerCode());
            edAddress.setText(resultValue.getRegisterAddress());
            edPhone.setText(resultValue.getRegisterMobile());
            edBankAccount.setText(resultValue.getBank());
            edAccount.setText(resultValue.getBankAccount());
        }
    }

    /**
     * 保存填写的信息并进入下一步
     */
    private void loadData() {
        // Stores the untrimmed text even though the click check trims it, so leading or trailing
        // spaces are kept.
        resultValue.setCompanyName(edUnitName.getText().toString());
        resultValue.setTaxPayerCode(edIdentificationCode.getText().toString());
        resultValue.setRegisterAddress(edAddress.getText().toString());
        resultValue.setRegisterMobile(edPhone.getText().toString());
        resultValue.setBank(edBankAccount.getText().toString());
        resultValue.setBankAccount(edAccount.getText().toString());
        Intent intent = new Intent(AddQualificationActivity.this, TaxRegistrationcertificateActivity.class);
        intent.putExtra("resultValue", resultValue);
        // Passes the current title text on, so the next page sees the modify label only when
        // initData set it.
        intent.putExtra("modify", tvUpdata.getText());
        startActivity(intent);
        MyCutscenes.myEntryAnim(AddQualificationActivity.this);
    }

    @Override
    public void initView() {
        resultValue = new ResultValue();
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        edUnitName = (EditText) findViewById(R.id.edUnitName);
        edIdentificationCode = (EditText) findViewById(R.id.edIdentificationCode);
        edAddress = (EditText) findViewById(R.id.edAddress);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edBankAccount = (EditText) findViewById(R.id.edBankAccount);
        edAccount = (EditText) findViewById(R.id.edAccount);
        tvNext = (TextView) findViewById(R.id.tvNext);
    }

    @Override
    public void myOnclick() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(TextUtils.isEmpty(edUnitName.getText().toString().trim())) &&
                        !(TextUtils.isEmpty(edIdentificationCode.getText().toString().trim())) &&
                        !(TextUtils.isEmpty(edAddress.getText().toString().trim())) &&
                        !(TextUtils.isEmpty(edPhone.getText().toString().trim())) &&
                        !(TextUtils.isEmpty(edBankAccount.getText().toString().trim())) &&
                        !(TextUtils.isEmpty(edAccount.getText().toString().trim()))) {
                    loadData();
                } else {
                    // Every blank field gets an error, and because each one requests focus in
                    // turn, focus ends on the last blank field; with phone and account both blank,
                    // both show the error and the cursor lands in account.
                    myIsEmpty(edUnitName);
                    myIsEmpty(edIdentificationCode);
                    myIsEmpty(edAddress);
                    myIsEmpty(edPhone);
                    myIsEmpty(edBankAccount);
                    myIsEmpty(edAccount);
                }

            }
        });
    }

    /**
     * 输入为空时提示错误并获取焦点
     *
     * @param editText 操作对象
     */
    public void myIsEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError("不能为空");
            editText.requestFocus();
        }
    }

}
