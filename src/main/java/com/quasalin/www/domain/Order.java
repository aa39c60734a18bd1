/*
 * Holds one product row of an order: image address, quantity, name, unit price, attribute text and
 * praise text. The quantity and the unit price are both strings. A line total therefore needs both
 * parsed first, for example "2" and "15.5" giving 31.0.
 */
package com.quasalin.www.domain;

/**
 * 订单中的一件商品（售后页面的商品行）
 */
public class Order {
    // 图片地址
    private String imgURl;
    // 数量
    private String number;
    // 名称
    private String title;
    // 单价
    private String price;
    // 属性
    private String power;
    // 好评
    private String praise;

    public String getImgURl() {
        return imgURl;
    }

    public void setImgURl(String imgURl) {
        this.imgURl = imgURl;
    }

    /**
     * The quantity is text. Parse it before doing any arithmetic.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }
}
