package com.quasalin.www.domain;

/**
 * 类描述：订单支付界面的取消订单
 */

public class DetailedDeleteOrderDingZhhiData extends RootJavaBean {
}
