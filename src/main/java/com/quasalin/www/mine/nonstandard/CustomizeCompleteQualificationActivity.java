/*
 * Qualification form with six fields for company name, taxpayer code, registered address, phone,
 * bank and bank account, prefilled from the launching intent's extras. onCreate binds the views,
 * fills them, then wires the Next button, in that order, because filling and wiring need the bound
 * views. Next passes only when every field is non-blank after trimming. In that case the values
 * are copied into a ResultValue and TaxRegistrationcertificateActivity is opened with it.
 * Otherwise each blank field is flagged with an error.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.mine.increaseticket.TaxRegistrationcertificateActivity;
import com.quasalin.www.utils.MyCutscenes;

//资质信息页
public class CustomizeCompleteQualificationActivity extends BaseActivity {
    private EditText edUnitName, edIdentificationCode, edAddress, edPhone, edBankAccount, edAccount;
    private TextView tvUpdata, tvNext;
    /**
     * Created once in initView and refilled on every successful Next, so repeated taps send the
     * same object with new values.
     */
    private ResultValue resultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_qualification);
        initView();
        getLastData();
        myOnclick();
    }

    //跳转过来的数据值
    private void getLastData() {
        Intent intent = getIntent();
        edUnitName.setText(intent.getStringExtra("companyName"));
        edIdentificationCode.setText(intent.getStringExtra("taxPayerCode"));
        edAddress.setText(intent.getStringExtra("registerAddress"));
        edPhone.setText(intent.getStringExtra("registerMobile"));
        edBankAccount.setText(intent.getStringExtra("bank"));
        edAccount.setText(intent.getStringExtra("bankAccount"));
    }

    @Override
    public void initView() {
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        edUnitName = (EditText) findViewById(R.id.edUnitName);
        edIdentificationCode = (EditText) findViewById(R.id.edIdentificationCode);
        edAddress = (EditText) findViewById(R.id.edAddress);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edBankAccount = (EditText) findViewById(R.id.edBankAccount);
        edAccount = (EditText) findViewById(R.id.edAccount);
        tvNext = (TextView) findViewById(R.id.tvNext);
        resultValue = new ResultValue();
    }

    private void loadData() {
        // The trim is only used in the emptiness test, so values are stored as typed; "  abc " is
        // sent with its spaces.
        resultValue.setCompanyName(edUnitName.getText().toString());
        resultValue.setTaxPayerCode(edIdentificationCode.getText().toString());
        resultValue.setRegisterAddress(edAddress.getText().toString());
        resultValue.setRegisterMobile(edPhone.getText().toString());
        resultValue.setBank(edBankAccount.getText().toString());
        resultValue.setBankAccount(edAccount.getText().toString());
        Intent intent = new Intent(CustomizeCompleteQualificationActivity.this, TaxRegistrationcertificateActivity.class);
        intent.putExtra("resultValue",resultValue);
        // Passes the current label text of tvUpdata as a CharSequence extra under "modify".
        intent.putExtra("modify", tvUpdata.getText());
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    public void myOnclick() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field holding only spaces counts as empty here, because the text is trimmed
                // before the check.
                if (!TextUtils.isEmpty(edUnitName.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edIdentificationCode.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edAddress.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edPhone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edBankAccount.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edAccount.getText().toString().trim())) {
                    loadData();
                } else {
                    // Every field is checked, not only the first blank one, so the user sees all
                    // errors at once. Each blank field also requests focus, so focus ends on the
                    // last blank one in this order; with address and account blank, focus lands on
                    // the account field.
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
     * Marks the field with a "cannot be empty" error and focuses it, but only if the field is
     * blank after trimming; a filled field is left untouched, and any earlier error on it is not
     * cleared.
     */
    public void myIsEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError("不能为空");
            editText.requestFocus();
        }
    }
}
