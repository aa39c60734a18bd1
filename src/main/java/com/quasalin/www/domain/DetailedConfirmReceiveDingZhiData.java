package com.quasalin.www.domain;

/**
 * 类描述：订单支付界面的确认收货
 */

public class DetailedConfirmReceiveDingZhiData extends RootJavaBean {
}
