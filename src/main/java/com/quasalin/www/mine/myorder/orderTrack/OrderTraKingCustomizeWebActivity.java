/*
 * Opens an order-tracking web page in a WebView for the "orderId" intent extra, with a progress
 * bar shown while the page loads. JavaScript and wide-viewport scaling are turned on so a large
 * page fits the screen.
 */
package com.quasalin.www.mine.myorder.orderTrack;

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

public class OrderTraKingCustomizeWebActivity extends BaseActivity {

    private WebView wV;
    private ProgressBar pB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tra_king_customize_web);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        wV = (WebView) findViewById(R.id.wV);
        pB = (ProgressBar) findViewById(R.id.pB);
        //当前H5比较大需要用
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

    }

    @Override
    public void myOnclick() {
        //定制款
        Logger.d("打印的路劲>>>"+HttpUrl.port + "/weixinpage/makeOrderTrack/" + getIntent().getStringExtra("orderId"));
        // The address is HttpUrl.port plus a fixed path plus the extra. A missing extra is
        // appended as the text "null".
        wV.loadUrl(HttpUrl.port + "/weixinpage/makeOrderTrack/" + getIntent().getStringExtra("orderId"));
        wV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. A later load reporting less than 100 makes it visible
                // again before setting its progress.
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
