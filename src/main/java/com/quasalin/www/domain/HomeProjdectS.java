/*
 * Holds one featured case from the home page: title, room layout, area and image address, all kept
 * as strings. None of the values is parsed or checked here.
 */
package com.quasalin.www.domain;

/**
 * 首页json下的精品案例
 */
public class HomeProjdectS {
    // 标题
    private String titile;
    // 房型
    private String houseLayout;
    // 面积
    private String area;
    // 图片地址
    private String image;

    /**
     * The accessor follows the field name titile exactly. Renaming one without the other breaks
     * any code that maps by that name.
     */
    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getHouseLayout() {
        return houseLayout;
    }

    public void setHouseLayout(String houseLayout) {
        this.houseLayout = houseLayout;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
