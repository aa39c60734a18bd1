/*
 * Shows a business news detail page in a WebView. setWebView enables JavaScript and page-width
 * layout, drives a progress bar from the load progress, and loads the detail URL built from the
 * integer "id" extra. initView must run first because setWebView uses both views it finds.
 */
package com.quasalin.www.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;

/**
 * 商务信息详情
 */
public class WebBusnessInforActivity extends BaseActivity {

    private WebView wvShowDetails;
    private ProgressBar pbComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_busness_infor);
        initView();
        setWebView();
    }

    @Override
    public void initView() {
        pbComplete = (ProgressBar) findViewById(R.id.pbComplete);
        wvShowDetails = (WebView) findViewById(R.id.wvShowDetails);
    }

    @Override
    public void myOnclick() {

    }

    /**
     * 设置loadUrl
     */
    private void setWebView() {
        WebSettings webSettings = wvShowDetails.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wvShowDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden at 100. Any lower value shows it again if it was hidden and
                // sets its progress, so a later load brings the bar back.
                if (newProgress == 100) {
                    pbComplete.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == pbComplete.getVisibility()) {
                        pbComplete.setVisibility(View.VISIBLE);
                    }
                    pbComplete.setProgress(newProgress);

                }
            }

        });
        // The id is appended after "infoId=". A missing "id" extra yields 0, giving infoId=0.
        wvShowDetails.loadUrl(HttpUrl.newsdetail +"infoId=" + getIntent().getIntExtra("id",0));
        Log.e("666", ">>>" + HttpUrl.newsdetail +"infoId=" + getIntent().getIntExtra("id",0));
    }
}
