/*
 * Plain bean: RootJavaBean plus one int with a getter and setter, which stays 0 until it is set or
 * deserialized.
 */
package com.quasalin.www.adapter;

import com.quasalin.www.domain.RootJavaBean;

/**
 * 购物车红点：resultValue 为购物车中的商品数
 */
public class HongDian extends RootJavaBean {
    // 商品数
    private int resultValue;

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }
}
