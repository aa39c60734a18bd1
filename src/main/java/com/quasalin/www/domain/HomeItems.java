/*
 * Holds one home-page product as three strings: name, price and image address. The price is text,
 * so any arithmetic on it needs parsing first.
 */
package com.quasalin.www.domain;

/**
 * 首页json下的商品
 */
public class HomeItems {
    // 名称
    private String name;
    // 价格
    private String price;
    // 图片地址
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
