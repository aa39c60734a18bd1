/*
 * Plain bean with an area name and an int roodId, read and written only through unchecked getters
 * and setters; roodId reads 0 until it is set.
 */
package com.quasalin.www.domain;

public class AreaParent2ResultValue {

    private String areaName;
    private int roodId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getRoodId() {
        return roodId;
    }

    public void setRoodId(int roodId) {
        this.roodId = roodId;
    }
}
