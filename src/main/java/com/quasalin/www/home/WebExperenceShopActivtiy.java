/*
 * Reuses the web page screen and changes only where the address comes from: the "experenceShopUrl"
 * extra. The title still follows the page, because pageTitle() is not overridden.
 */
package com.quasalin.www.home;

/**
 * 体验店详情（网页），extra "experenceShopUrl"：moreExperenceShop?shopId=&type=app
 */
public class WebExperenceShopActivtiy extends WbeHomeBannerDetailActivity {

    @Override
    protected String url() {
        return getIntent().getStringExtra("experenceShopUrl");
    }
}
