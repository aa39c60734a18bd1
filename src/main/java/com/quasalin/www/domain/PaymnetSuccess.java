/*
 * Holds one product shown on the payment success page: price, name and image address. All three
 * are strings and are stored unchanged.
 */
package com.quasalin.www.domain;

/**
 * 支付成功页面中的一件商品
 */
public class PaymnetSuccess {
    // 价格
    private String price;
    // 名称
    private String title;
    // 图片地址
    private String imgItem;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgItem() {
        return imgItem;
    }

    public void setImgItem(String imgItem) {
        this.imgItem = imgItem;
    }
}
