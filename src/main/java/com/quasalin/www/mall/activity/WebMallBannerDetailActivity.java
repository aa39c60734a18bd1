/*
 * Reuses the inherited web detail screen and overrides only the URL hook, so the page loads the
 * intent's "linkUrl" extra while the title stays with the parent.
 */
package com.quasalin.www.mall.activity;

import com.quasalin.www.home.WbeHomeBannerDetailActivity;

/**
 * 商城轮播图详情（网页），extra "linkUrl"
 */
public class WebMallBannerDetailActivity extends WbeHomeBannerDetailActivity {

    @Override
    protected String url() {
        return getIntent().getStringExtra("linkUrl");
    }
}
