package com.quasalin.www.domain;

/**
 * 功能：用户是否领取过 首页 优惠券
 */

public class IsHasCouponData extends RootJavaBean {
}
