/*
 * Shows the installation explanation page for one order in a WebView. The URL is a base address
 * with the launching intent's orderId appended. JavaScript is on, and the page is scaled to fit
 * the screen width. Links open inside the same view, and a progress bar tracks loading and hides
 * when a load reaches 100.
 */
package com.quasalin.www.mine.nonstandard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;

/**
 * 定制模块：安装说明
 */
public class CustomizeInstallExplainActivity extends BaseActivity {

    private WebView wV;
    private ProgressBar pB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_install_explain);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        wV = (WebView) findViewById(R.id.wV);
        pB = (ProgressBar) findViewById(R.id.pB);
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }


    @Override
    public void myOnclick() {

        Logger.d("打印的路劲>>>" + HttpUrl.toMakeOrderExplain + getIntent().getStringExtra("orderId"));
        // If the intent has no orderId, string concatenation appends the text null to the base
        // address.
        wV.loadUrl(HttpUrl.toMakeOrderExplain + getIntent().getStringExtra("orderId"));

        wV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    pB.setVisibility(View.INVISIBLE);
                } else {
                    // A new load after a finished one makes the bar visible again before its
                    // progress is set.
                    if (View.INVISIBLE == pB.getVisibility()) {
                        pB.setVisibility(View.VISIBLE);
                    }
                    pB.setProgress(newProgress);
                }
            }
        });
    }

}
