/*
 * One installation service of a cart product, with an int id, a type, a price text and the region
 * it belongs to. It implements Serializable, so an instance can be passed as a Serializable extra
 * in an Intent or Bundle.
 */
package com.quasalin.www.domain;

import java.io.Serializable;

/**
 * 购物车商品的安装服务：按大区（area）各有类型和价格
 */
public class ShopingCartInstallationServicess implements Serializable {
    // 服务id
    private int id;
    // 服务类型
    private String type;
    // 服务价格
    private String price;
    // 所属大区
    private String area;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The price is a string, so totals over several services need each one parsed.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Compare this with ShopingCartResultValue's regionName to pick the service offered for the
     * cart item's region.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
