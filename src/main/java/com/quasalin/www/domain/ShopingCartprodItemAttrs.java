/*
 * Mutable holder pairing one specification value string with its classification object, read and
 * written through plain getters and setters that do no checking of their own.
 */
package com.quasalin.www.domain;

//规格list
public class ShopingCartprodItemAttrs {
    private String attrValue;
    //分类
    private ShopingCartProdAttr prodAttr;

    public ShopingCartProdAttr getProdAttr() {
        return prodAttr;
    }

    public void setProdAttr(ShopingCartProdAttr prodAttr) {
        this.prodAttr = prodAttr;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
