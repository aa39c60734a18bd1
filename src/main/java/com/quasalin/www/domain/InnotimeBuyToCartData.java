/*
 * Response carrying one result object with a single int id.
 */
package com.quasalin.www.domain;

// 立即购买去购物车
public class InnotimeBuyToCartData extends RootJavaBean {
	
	public ResultValue resultValue;
	
	public class ResultValue{
		public int id;  // 购物车的id
	}
}
