/*
 * One area item. SelectCityActivity reads only two of its fields: areaId, used as the parent id
 * for the city request, and areaName, used as the listed city name.
 */
package com.quasalin.www.domain;

/**
 * 地区：/area/root 返回的一项
 */
public class AreaRoot {
    // 地区id
    private int areaId;
    // 地区编码
    private String areaCode;
    // 地区名称
    private String areaName;
    // 级别
    private int level;

    /**
     * SelectCityActivity appends this value to getArea as the parentId query parameter.
     */
    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * SelectCityActivity lists this name, sorts it by pinyin initial and returns it as the chosen
     * city.
     */
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
