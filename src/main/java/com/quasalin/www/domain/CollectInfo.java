/*
 * resultValue is a boolean; extras adds its own boolean and a String array of ids.
 */
package com.quasalin.www.domain;

/**
 * 类描述：判断当前资讯详情是否收藏
 */

public class CollectInfo extends RootJavaBean {

    public Extras extras;
    public boolean resultValue;

    public class Extras {
        public boolean isCollection;
        public String[] ids;
    }
}
