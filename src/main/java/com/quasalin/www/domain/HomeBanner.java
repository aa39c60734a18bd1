/*
 * The banner items sit in extras.list, not in resultValue, which is only a String. BannerItem is
 * an inner class of HomeBanner itself, not of Extras.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

/**
 * banner图片
 */

public class HomeBanner extends RootJavaBean{

    public Extras extras;
    public String resultValue;

    public class Extras {

        public ArrayList<BannerItem> list;
    }


    public class BannerItem{
        public String imgUrl;
        public String linkUrl;

    }

}
