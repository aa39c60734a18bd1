package com.quasalin.www.domain;

/**
 * 类描述:直购订单确认
 */

public class DetailedConfirmOrderZhiData extends RootJavaBean {
}
