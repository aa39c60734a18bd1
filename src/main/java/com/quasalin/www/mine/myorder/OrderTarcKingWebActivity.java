/*
 * Shows shipment tracking in a WebView for the number given in the "orderNumStr" extra, with the
 * number as the title and a progress bar during loading.
 */
package com.quasalin.www.mine.myorder;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

public class OrderTarcKingWebActivity extends BaseActivity {

    private WebView wV;
    private TextView tvTitle;
    private ProgressBar pB;
    private String orderNumStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tarc_king_web);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        // Read here because myOnclick, which runs next, builds the URL from it.
        orderNumStr = getIntent().getStringExtra("orderNumStr");
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wV = (WebView) findViewById(R.id.wV);
        pB = (ProgressBar) findViewById(R.id.pB);

    }

    @Override
    public void myOnclick() {
        // The tracking number is appended as-is to the query string.
        wV.loadUrl("http://m.kuaidi100.com/result.jsp?com=&nu=" + orderNumStr);
        tvTitle.setText(orderNumStr);
        WebSettings settings = wV.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wV.setWebViewClient(new WebViewClient() {

            /********* 不给它发给手机 ***********/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this WebView and returning true keeps navigation inside the
                // screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            /*******不给它发给手机 ************/
        });

        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Below that it is shown again if hidden, and its
                // progress is updated.
                if (newProgress == 100) {
                    pB.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == pB.getVisibility()) {
                        pB.setVisibility(View.VISIBLE);
                    }
                    pB.setProgress(newProgress);
                }
            }
        });
    }
}
