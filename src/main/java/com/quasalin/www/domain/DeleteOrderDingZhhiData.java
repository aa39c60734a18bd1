package com.quasalin.www.domain;

/**
 * 类描述：    取消满减订单，取消成功了返回的数据
 */

public class DeleteOrderDingZhhiData extends RootJavaBean {
}
