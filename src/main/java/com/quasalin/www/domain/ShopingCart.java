/*
 * Holds the cart entries as a list behind a getter and setter; the setter keeps the given list
 * itself, not a copy.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 *ShopingCart:保存购物车数据
 */

public class ShopingCart extends RootJavaBean {
    private List<ShopingCartResultValue> resultValue;

    public List<ShopingCartResultValue> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ShopingCartResultValue> resultValue) {
        this.resultValue = resultValue;
    }

}
