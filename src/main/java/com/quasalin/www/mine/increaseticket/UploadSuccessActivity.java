/*
 * Confirmation screen at the end of the qualification flow. Leaving it by back, the back bar or
 * the complete button finishes it and opens the screen chosen by the shared
 * InvoiceTag.invoiceTagStr value set earlier in the flow.
 */
package com.quasalin.www.mine.increaseticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.InvoiceTag;
import com.quasalin.www.mine.nonstandard.CustomOrderActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;

public class UploadSuccessActivity extends BaseActivity {

    private LinearLayout llBack;
    private TextView tvComplete;
    private TextView tvUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_success);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
    }

    @Override
    public void myOnclick() {
        // Here the modify extra only changes the label text, and only when it equals the
        // modifiy_votes string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons go through onBackPressed, so every exit shares the routing below.
                onBackPressed();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, and the start below then opens the
        // destination; a tag matching none of the three values just finishes.
        super.onBackPressed();
        Log.e("1", "区分的标记>>>" + InvoiceTag.invoiceTagStr);
        // The list tag "增票列表", set by BePerfectFragment, leads to IncreaseTicketActivity. For the
        // detail-page tag, this screen's own extras are forwarded, and CLEAR_TOP with SINGLE_TOP
        // brings an existing detail screen forward to receive them.
        if (InvoiceTag.invoiceTagStr.equals("非标列表")) {
            startActivity(new Intent(this, CustomOrderActivity.class));
        } else if (InvoiceTag.invoiceTagStr.equals("非标详情页")) {
            // 回到打开本流程的订单详情，并带上新资质的 id
            startActivity(new Intent(this, NonstandardOrderDetailsActivity.class).putExtras(getIntent())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (InvoiceTag.invoiceTagStr.equals("增票列表")) {
            Intent intent = new Intent(this, IncreaseTicketActivity.class);
            // CLEAR_TOP closes the screens stacked above an existing IncreaseTicketActivity
            // instead of adding a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
