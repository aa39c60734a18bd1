/*
 * Loads a floor cover web page by overriding the two hooks of the inherited web detail screen, so
 * both the address and the header text come from the launching intent.
 */
package com.quasalin.www.mall.activity;

import com.quasalin.www.home.WbeHomeBannerDetailActivity;

/**
 * 楼层封面活动页（网页），extra "linkUrl"（coverLinkUrl），标题为 extra "name"
 */
public class WebCoverActivity extends WbeHomeBannerDetailActivity {

    /**
     * Returns null when the intent has no "linkUrl" extra.
     */
    @Override
    protected String url() {
        return getIntent().getStringExtra("linkUrl");
    }

    /**
     * Returns null when the intent has no "name" extra.
     */
    @Override
    protected String pageTitle() {
        // 标题为楼层名称
        return getIntent().getStringExtra("name");
    }
}
