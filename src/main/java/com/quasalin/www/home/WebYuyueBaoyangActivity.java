/*
 * Shows a web page in a WebView with zoom and JavaScript turned on, under the title 预约保养.
 * initIntentParam stores the URL, initView finds the view, and setViewStatus configures and loads
 * it, so setViewStatus relies on the other two having run first. A blocking progress dialog covers
 * the load until the page reports full progress.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalin.www.R;
import com.quasalin.www.base.AbstractBaseActivity;
import com.quasalin.www.http.CustomProgress;
import com.orhanobut.logger.Logger;

/**
 *      预约保养webview展示
 */

public class WebYuyueBaoyangActivity extends AbstractBaseActivity {

    private WebView webYuyuebaoyangDetail;
    /**
     * Null when the launching intent carries no "linkUrl" extra.
     */
    private String linkUrl;
    private CustomProgress customProgress;

    @Override
    public void initIntentParam(Intent intent) {
        linkUrl = intent.getStringExtra("linkUrl");
        title = "预约保养";
    }

    @Override
    public void initView() {
        showContentView(R.layout.activity_yuyuebaoyang_detail);

        webYuyuebaoyangDetail = (WebView) findViewById(R.id.webYuyuebaoyangDetail);
    }

    @Override
    public void setViewStatus() {
        String url = linkUrl;
        Logger.t(TAG).d(url);
        //支持缩放和javascript
        WebSettings settings = webYuyuebaoyangDetail.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // Set non-cancelable just below, so the back key cannot close it; the only dismiss call is
        // in the progress callback.
        customProgress = new CustomProgress(this, R.style.Custom_Progress);
        customProgress.myShow(customProgress, "玩命加载中...", true, null);
        customProgress.setCancelable(false);

        webYuyuebaoyangDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and the dialog closes only on a 100 report; the
                // isShowing check stops a repeated 100 from dismissing it twice.
                if (newProgress == 100) {
                    if (customProgress != null) {
                        if (customProgress.isShowing()){
                            customProgress.dismiss();
                        }
                    }
                }
            }
        });
        //设置Web视图,在当前WebView内打开链接
        webYuyuebaoyangDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps every followed link
                // inside this WebView rather than handing it off to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webYuyuebaoyangDetail.loadUrl(url);//加载详情
    }
    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

}
