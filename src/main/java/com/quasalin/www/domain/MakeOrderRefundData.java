package com.quasalin.www.domain;

/**
 * 功能：在 保存了 退款原因与凭证之后，实现网络的请求，获取数据
 */
public class MakeOrderRefundData extends RootJavaBean {

}
