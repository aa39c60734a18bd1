/*
 * Shows experience-shop pages in a scrolling WebView under a title bar that fades from a picture
 * background to solid white as the page scrolls. The user can also switch city. onCreate finds the
 * views, loads the URL and city from the extras, wires the back and city controls, and attaches
 * the scroll listener after the first layout. A city returned from the selection screen reloads
 * the list for that city and clears the earlier browsing history.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.main.SelectCityActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.WebScrollView;

/**
  更多体验店界面
 */

public class WebMoreExperenceShopActivity extends BaseActivity implements View.OnClickListener{

    private WebScrollView webView;

    private RelativeLayout rlBg;
    private ImageView imgLine,backImg,cityIv;
    private Drawable rightDrable1,rightDrable2;
    // 标题栏渐变的滑动距离
    private int sliderHeight = 200;
    private TextView  tvCity;
    private int screenheight;
    private LinearLayout backIv;

    /**
     * Request code sent to the city selection screen. The result is applied only if that screen
     * returns RESULT_SELECT_CITY (17).
     */
    private final int  REQUEST_SELECT_CITY = 16;
    private final int  RESULT_SELECT_CITY = 17;
    /**
     * Current city, taken first from the "city" extra and later from the selection result. It is
     * passed to the city screen in its "city" extra.
     */
    private String city="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webmore_experence_shop);
        initViews();
        initWebView();
        myOnclick();
        initTileLinear();
    }

    /**
     * Set just before a new city URL loads. doUpdateVisitedHistory consumes it once, clearing the
     * history so WebView back navigation starts from the new city's page.
     */
    private boolean needClearHistory = false;
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置WebView不会再找WebView 去跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links are handed to the system as an ACTION_VIEW intent, and every other
                // URL loads in this same WebView. Returning true stops the WebView from handling
                // the original request itself.
                if (url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else
                    view.loadUrl(url);
                return true;
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The flag is reset first, so history is cleared once per city change and not on
                // every later page.
                if (needClearHistory) {
                    needClearHistory = false;
                    view.clearHistory();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Nothing loads and the city label is not set unless the "experenceMoreShopUrl" extra is
        // non-empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("experenceMoreShopUrl"))){
            webView.loadUrl(getIntent().getStringExtra("experenceMoreShopUrl"));
            city = getIntent().getStringExtra("city");
            tvCity.setText(city);
            Log.i("TAG","City"+getIntent().getStringExtra("city")+"url"+getIntent().getStringExtra("experenceMoreShopUrl"));
        }
    }


    private void initViews() {

        webView = (WebScrollView) findViewById(R.id.activity_webhome_webView);
        backIv= (LinearLayout) findViewById(R.id.activity_web_homebanner_back);
        rlBg = (RelativeLayout) findViewById(R.id.activity_web_homebanner_title_bg);
        tvCity = (TextView) findViewById(R.id.fragment_home_changeaddress);
        imgLine= (ImageView) findViewById(R.id.fragment_home_title_line);
        backImg = (ImageView) findViewById(R.id.back);
        cityIv = (ImageView) findViewById(R.id.address_iv);
    }



    @Override
    public void initView() {

    }

    private void initTileLinear() {
        ViewTreeObserver viewTreeObserver = tvCity.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at the first layout pass, so the scroll listener is
                // attached only once.
                tvCity.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                webView.setScrollViewListener(new WebScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(WebScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // At the top of the page (y <= 0), the bar shows its picture background
                        // with white text and icons and no divider line.
                        if (y <= 0) {
                            rlBg.setBackgroundResource(R.mipmap.gps_bg3);
                            tvCity.setTextColor(
                                    Color.argb(0xff, 255, 255, 255));
                            imgLine.setVisibility(View.GONE);
                            backImg.setImageResource(R.mipmap.back_white);
                            cityIv.setImageResource(R.mipmap.experence_shop);
                        } else if (y > 0 && y <= sliderHeight) {
                            // Within the first sliderHeight pixels, the white background and black
                            // text fade in: scale is y/200 and alpha is 255*scale, so y = 100
                            // gives alpha 127. Alpha of 40 or less, meaning y of 31 or less
                            // (31/200*255 = 39.5), leaves the bar as it was.
                            float scale = (float) y / sliderHeight;

                            float alpha = (255 * scale);
                            if (alpha > 40) {
                                rlBg.setBackgroundColor(
                                        Color.argb((int) alpha, 255, 255, 255));
                                tvCity.setTextColor(
                                        Color.argb((int) alpha, 0, 0, 0));
                                imgLine.setVisibility(View.VISIBLE);
                                backImg.setImageResource(R.mipmap.back);
                                cityIv.setImageResource(R.mipmap.experence_shop_blue);
                            }
                        } else {
                            // Past sliderHeight, the bar is fully opaque white with black text,
                            // the divider line and the dark icons.
                            cityIv.setImageResource(R.mipmap.experence_shop_blue);
                            rlBg.setBackgroundColor(
                                    Color.argb(0xff, 255, 255, 255));
                            tvCity.setTextColor(Color.argb(255, 0, 0, 0));
                            imgLine.setVisibility(View.VISIBLE);
                            backImg.setImageResource(R.mipmap.back);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void myOnclick() {
        backIv.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        cityIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_web_homebanner_back:
                // The title back control steps back through web history first and closes the
                // screen only when there is none, the same as the system back key below.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
                break;
            // The city text and the city icon below open the same selection screen with the
            // current city and the experience flag set to true.
            case R.id.fragment_home_changeaddress:
                Intent intent = new Intent();
                intent.setClass(WebMoreExperenceShopActivity.this, SelectCityActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("isExperence",true);
                startActivityForResult(intent, REQUEST_SELECT_CITY);
                MyCutscenes.myEntryAnim(this);
                break;
            case R.id.address_iv:
                Intent selectIntent = new Intent();
                selectIntent.setClass(WebMoreExperenceShopActivity.this, SelectCityActivity.class);
                selectIntent.putExtra("city",city);
                selectIntent.putExtra("isExperence",true);
                startActivityForResult(selectIntent, REQUEST_SELECT_CITY);
                MyCutscenes.myEntryAnim(this);
                  break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Any other request or result code leaves the city and the page unchanged.
        if (REQUEST_SELECT_CITY == requestCode && RESULT_SELECT_CITY == resultCode) {
            city = data.getStringExtra("city");
            tvCity.setText(city);
            // The city query value is read back from the label just set, so picking city X loads
            // moreExperenceOtherShop with ?type=app&city=X.
            String url = HttpUrl.moreExperenceOtherShop + "?type=app&city=" + tvCity.getText().toString();
            needClearHistory = true;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
