/*
 * Holds one private isSale flag behind isSale() and setIsSale().
 */
package com.quasalin.www.domain;

public class ShopingCartProdAttr {

    private boolean isSale;

    public boolean isSale() {
        return isSale;
    }

    public void setIsSale(boolean isSale) {
        this.isSale = isSale;
    }
}
