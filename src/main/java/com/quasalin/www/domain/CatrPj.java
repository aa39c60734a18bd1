package com.quasalin.www.domain;

/**
 * 类描述:用户默认添加评价(即确认收货)
 */

public class CatrPj extends RootJavaBean {
}
