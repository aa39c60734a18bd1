/*
 * Shows one expert's profile page inside a WebView and lets the user open a customer-service chat
 * from it. The expert id comes in through the intent and is built into the page URL. setViewStatus
 * sets up the WebView and loads that URL. The talk button calls startChart, which opens a Unicorn
 * chat session and then logs a StatService event. When a display name is stored, startChart
 * attaches it to the visitor's user info first.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.quasalin.www.R;
import com.quasalin.www.base.AbstractBaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家详情页
 */

public class ExpertDetailActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Read from the "expertId" extra and placed in the page URL as it is, so a missing extra
     * becomes the text "userId=null".
     */
    private String expertId;

    private WebView webViewExpertDetail;
    private String xiaoNengId;
    private RelativeLayout talkBt;

    @Override
    public void initIntentParam(Intent intent) {
        this.expertId = intent.getStringExtra("expertId");
        this.xiaoNengId = intent.getStringExtra("xiaoNengId");
        super.title = "专家详情";
    }

    @Override
    public void initView() {
        // The layout must be shown before the findViewById calls below, because both views come
        // from this layout.
        super.showContentView(R.layout.activity_expert_detai);
        this.webViewExpertDetail = (WebView) findViewById(R.id.webViewExpertDetail);
        this.talkBt = (RelativeLayout) findViewById(R.id.activity_expert_detail_talk);

        this.talkBt.setOnClickListener(this);
    }

    @Override
    public void setViewStatus() {
        // For expertId "12", the URL is HttpUrl.port followed by
        // "/weixinpage/expert_detail?type=app&userId=12".
        String url = HttpUrl.port + "/weixinpage/expert_detail?type=app&userId=" + expertId;
        Logger.t(TAG).d(url);

        WebSettings settings = webViewExpertDetail.getSettings();
        settings.setSupportZoom(true);          //support zoom
        settings.setBuiltInZoomControls(true);
        // JavaScript is turned on so the page's scripts can run inside the app.
        settings.setJavaScriptEnabled(true);

        // With this client, links in the page open in the same WebView instead of being handed to
        // another app.
        webViewExpertDetail.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that the load was already handled by the
                // loadUrl call above.
                return true;
            }
        });
        webViewExpertDetail.loadUrl(url);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_expert_detail_talk:
                startChart(xiaoNengId);
                // The event is logged after the chat screen has been asked to open, with a count
                // of 1.
                StatService.onEvent(this, "57", "专家详情聊天按钮点击", 1);
                break;
        }
    }

    /*跳转至客服聊天页面*/
    private void startChart(String xiaoNengId) {

        String title = "示例商城";// 会话窗口的title
        /**设置访客来源，标识访客是从哪个页面/商品发起的咨询，用于客服了解访客来源 */
        ConsultSource source = new ConsultSource("", "", "custom information string");
        // The Unicorn session starts with the robot answering first.
        source.robotFirst = true; // 是否机器人优先接待

        // User info is sent only when a display name is stored; with no name, the chat opens
        // without calling setUserInfo here.
        if (!TextUtils.isEmpty(MyCommonUtils.getShowName(this))) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = MyCommonUtils.getUserId(this);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", "real_name");
                jsonObject.put("value", MyCommonUtils.getShowName(this));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The data ends up as a JSON array string such as
            // [{"key":"real_name","value":"<name>"}], or "[]" if the put fails.
            userInfo.data = jsonArray.toString();

            // 这些数据会对接入此次会话的客服可见
            Unicorn.setUserInfo(userInfo);
        }

        // Runs in both branches, so the chat always opens.
        Unicorn.openServiceActivity(this, title, source);
    }
}
