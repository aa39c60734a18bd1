/*
 * Shows a contract page in a WebView and, when asked, lets the user agree to it. onCreate
 * registers with EventBus and sets up the WebView. myOnclick then reads the order extras from the
 * launching Intent, builds the page URL and wires the clients and the agree button. Tapping agree
 * starts UpdateIsSignIntentService with the order number. An UpdateIsSignData event then reaches
 * onEvent, goes through the main-thread handler, and closes the screen when its resultCode is
 * "00"; the registration made in onCreate is undone in onDestroy.
 */
package com.quasalin.www.mine.nonstandard.contract;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.UpdateIsSignData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.service.UpdateIsSignIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 合同详情
 * WebChromeClient
 */
public class ContractDetailsWebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    private RelativeLayout rlAgree;
    /**
     * Sent to the server as the type query value: 2 when the agree bar is shown, 1 when it is
     * hidden, and the int default 0 if tag matches neither value.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details_web);
        // Registration comes before the page loads and before any agree tap, so a result event can
        // be received; it must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        webView= (WebView) findViewById(R.id.wV);
        progressBar= (ProgressBar) findViewById(R.id.pB);
        rlAgree= (RelativeLayout) findViewById(R.id.rlAgree);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void myOnclick() {
        Intent intent=getIntent();
        String orderNum=intent.getStringExtra("orderNum");
        String userId=intent.getStringExtra("userId");
        String orderId=intent.getStringExtra("orderId");
        String tag=intent.getStringExtra("tag");
        Log.e("123","web拿到的orderNum"+orderNum);
        // The tag extra chooses the mode: "显示" shows the agree bar and sends type 2, "隐藏" hides it
        // and sends type 1.
        if(tag.equals("显示")){
            rlAgree.setVisibility(View.VISIBLE);
            type=2;
        }else if(tag.equals("隐藏")){
            rlAgree.setVisibility(View.GONE);
            type=1;
        }
        // Example: orderNum A1, userId 7 and orderId 9 with tag "显示" give signContract +
        // "orderNum=A1&userId=7&orderId=9&type=2". Values are appended exactly as they are, and a
        // missing extra becomes the text "null".
        String url=HttpUrl.signContract+"orderNum="+orderNum+"&userId="+userId+"&orderId="+orderId+"&type="+type;
        Log.e("666","打印合同详情的路径"+url);
        webView.loadUrl(url);
        // Each link the page follows is loaded into this same WebView, and returning true tells
        // the WebView that the load was handled here.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value makes it visible again if it was
                // hidden and sets its progress, so a later navigation brings the bar back.
                if(newProgress==100){
                    //隐藏进度条
                    progressBar.setVisibility(View.INVISIBLE);
                }else {
                    if(View.INVISIBLE==progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        rlAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads orderNum from the Intent again when tapped. The "" + turns a missing extra
                // into the text "null" instead of a null extra.
                String orderNum=getIntent().getStringExtra("orderNum");
                Intent intent=new Intent();
                intent.putExtra("orderNum", "" + orderNum);
                intent.setClass(ContractDetailsWebActivity.this, UpdateIsSignIntentService.class);
                startService(intent);
            }
        });
    }

    //修改合同是否被查看和签署
    @Subscribe
    public void onEvent(UpdateIsSignData passData){
        // Subscribe uses EventBus's default posting-thread delivery, so the data is handed to the
        // handler and finish runs on the main thread.
        Message message=handler.obtainMessage();
        message.what=1;
        message.obj=passData;
        handler.sendMessage(message);
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    UpdateIsSignData updateIsSignData= (UpdateIsSignData) msg.obj;
                    // Only resultCode "00" closes the screen. Any other code leaves it open.
                    if(updateIsSignData.resultCode.equals("00")){
                        finish();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
