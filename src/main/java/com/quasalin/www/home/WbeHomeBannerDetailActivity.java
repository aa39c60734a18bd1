/*
 * Shows one web page in a WebView with a back button, a progress bar and a title bar. onCreate
 * loads the layout, then initView finds the views and sets up the WebView, then myOnclick installs
 * the clients, and only then is the page loaded. Subclasses change only url() and, if they want,
 * pageTitle(). Back steps through the page history before closing the screen.
 */
package com.quasalin.www.home;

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
 * 首页轮播图详情（网页），extra "homeUrl"
 */
public class WbeHomeBannerDetailActivity extends BaseActivity {

    private WebView wV;
    private ProgressBar pB;
    private TextView tvTitle;
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbe_home_banner_detail);
        initView();
        myOnclick();
        // The load comes last, so both clients are already set when the first page starts. Without
        // that, its links, progress and title would be missed.
        wV.loadUrl(url());
    }

    /**
     * 网页地址：轮播图的链接地址。同样的网页界面（体验店、商城轮播图、楼层封面）各自从自己的 extra 取
     */
    protected String url() {
        // Returns null when the extra is absent. Subclasses override this to read their own extra
        // key.
        return getIntent().getStringExtra("homeUrl");
    }

    /**
     * 固定的标题；为 null 时标题栏显示网页标题
     */
    protected String pageTitle() {
        // Returning a non-null string fixes the title and makes onReceivedTitle leave it alone.
        return null;
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        pB = (ProgressBar) findViewById(R.id.pB);
        wV = (WebView) findViewById(R.id.wV);
        // When pageTitle() is null the title starts empty, and onReceivedTitle fills it once the
        // page reports its title.
        tvTitle.setText(pageTitle());
        WebSettings webSettings = wV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport plus overview mode lays the page out at its own viewport width, then
        // scales it down to fit the screen.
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
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides. Any lower value shows it again, so a later navigation
                // inside the view shows progress from the start.
                if (newProgress == 100) {
                    pB.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == pB.getVisibility()) {
                        pB.setVisibility(View.VISIBLE);
                    }
                    pB.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 标题栏显示网页标题
                if (pageTitle() == null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 先退网页历史，没有历史再关闭界面
        if (wV.canGoBack()) {
            // goBack moves one step back in the WebView history. The screen stays open until no
            // history is left.
            wV.goBack();
        } else {
            finish();
            MyCutscenes.myOutAnim(this);
        }
    }
}
