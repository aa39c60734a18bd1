package com.quasalin.www.domain;

/**
 * 类描述：购物车提交订单时 ，从购物车删除已下单的货物
 */

public class DeleteCartData extends RootJavaBean {
}
