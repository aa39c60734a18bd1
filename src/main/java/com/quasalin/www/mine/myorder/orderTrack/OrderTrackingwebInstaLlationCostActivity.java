/*
 * Loads an order-tracking web page and keeps the user inside it. initView reads the order number
 * from the intent, looks up the views and turns on JavaScript and fit-to-screen scaling. myOnclick
 * then shows the number as the title, loads the tracking URL and attaches two clients: one keeps
 * followed links in this WebView, the other drives the progress bar. initView must run before
 * myOnclick, because myOnclick uses the fields it assigns.
 */
package com.quasalin.www.mine.myorder.orderTrack;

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
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;

/**
 * 订单跟踪（含安装的订单）：加载订单跟踪h5页面，订单号在 "orderTrack" 中。
 */
public class OrderTrackingwebInstaLlationCostActivity extends BaseActivity {

    private WebView wV;
    private TextView tvTitle;
    private ProgressBar pB;
    private String orderNumStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking_web_installation_cost);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        // If the extra is missing this is null, and the URL built in myOnclick then ends with the
        // text "null" through string concatenation.
        orderNumStr = getIntent().getStringExtra("orderTrack");
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wV = (WebView) findViewById(R.id.wV);
        pB = (ProgressBar) findViewById(R.id.pB);
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }

    @Override
    public void myOnclick() {
        tvTitle.setText(orderNumStr);
        Logger.d("订单跟踪路径>>>" + HttpUrl.orderTrack + orderNumStr);
        // The order number is appended directly to the base with no separator, so
        // HttpUrl.orderTrack must already end where the number belongs.
        wV.loadUrl(HttpUrl.orderTrack + orderNumStr);
        wV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden with INVISIBLE rather than GONE, so it keeps its layout
                // space and the page does not jump.
                if (newProgress == 100) {
                    pB.setVisibility(View.INVISIBLE);
                } else {
                    // Any lower value shows the bar again if an earlier load hid it, so a later
                    // link navigation also shows its progress.
                    if (View.INVISIBLE == pB.getVisibility()) {
                        pB.setVisibility(View.VISIBLE);
                    }
                    pB.setProgress(newProgress);
                }
            }
        });
    }
}
