package com.quasalin.www.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.utils.MyCutscenes;

/**
 * 楼层封面活动页（网页），extra "linkUrl"
 */
public class WebCoverActivity extends BaseActivity {

    private WebView wV;
    private ProgressBar pB;
    private TextView tvTitle;
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_cover);
        initView();
        myOnclick();
        // 楼层封面的活动地址 coverLinkUrl
        wV.loadUrl(getIntent().getStringExtra("linkUrl"));
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        pB = (ProgressBar) findViewById(R.id.pB);
        wV = (WebView) findViewById(R.id.wV);
        // 标题为楼层名称
        tvTitle.setText(getIntent().getStringExtra("name"));
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 页面内的链接在本WebView中打开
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

    @Override
    public void onBackPressed() {
        // 先退网页历史，没有历史再关闭界面
        if (wV.canGoBack()) {
            wV.goBack();
        } else {
            finish();
            MyCutscenes.myOutAnim(this);
        }
    }
}
