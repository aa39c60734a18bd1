/*
 * Shows a project detail web page with a load progress bar. initView finds the views and enables
 * JavaScript and page-width layout, hhttpLoad starts the load, and myOnclick installs the
 * WebChromeClient that moves the bar.
 */
package com.quasalin.www.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

public class WebHomeActivity extends BaseActivity {
    private TextView tvTitle;
    private  WebView wV;
    /**
     * Query prefix placed between the fixed page address and the id. A "home" extra of 42 gives a
     * URL ending in ?infoId=42.
     */
    private static String infoId="?infoId=";
    private ProgressBar pB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_home);
        initView();
        hhttpLoad();
        myOnclick();
    }

    private void hhttpLoad() {
       wV.loadUrl("http://www.company.example/weixinpage/projectDetail"+infoId+getIntent().getStringExtra("home"));
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wV = (WebView) findViewById(R.id.wV);
        pB = (ProgressBar) findViewById(R.id.pB);
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void myOnclick() {
        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar once progress reaches 100, and shows it again with the new value
                // for any lower progress.
                if(newProgress == 100){
                    pB.setVisibility(View.INVISIBLE);
                }else {
                    if(View.INVISIBLE == pB.getVisibility()){
                        pB.setVisibility(View.VISIBLE);
                    }
                    pB.setProgress(newProgress);

                }
            }

        });
    }
}
