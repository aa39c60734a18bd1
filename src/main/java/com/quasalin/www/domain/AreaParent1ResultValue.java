/*
 * Data holder for the resultValue of one area detail. It carries the same id, code, name and level
 * as AreaRoot, plus roodId. All values are stored and returned unchanged.
 */
package com.quasalin.www.domain;

/**
 * 地区详情（areaParent1）的 resultValue
 */
public class AreaParent1ResultValue {
    // 地区id
    private int areaId;
    // 地区编码
    private String areaCode;
    // 地区名称
    private String areaName;
    // 级别
    private int level;
    // 所属大区id
    private String roodId;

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

    /**
     * roodId is a String while areaId is an int, so comparing the two needs a conversion.
     */
    public String getRoodId() {
        return roodId;
    }

    public void setRoodId(String roodId) {
        this.roodId = roodId;
    }
}
