package com.quasalin.www.domain;

/**
 * 类描述：提交售后返回的数据
 */

public class CustomizeSubmitAfterSaleData extends RootJavaBean {
}
