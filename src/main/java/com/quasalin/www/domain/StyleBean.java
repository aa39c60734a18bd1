/*
 * Serializable holder of four string choices for a customised style, reached through getters and
 * setters. Because it implements Serializable, a whole instance can be passed as one Intent or
 * Bundle extra.
 */
package com.quasalin.www.domain;

import java.io.Serializable;

//定制风格的bean
public class StyleBean implements Serializable {

    private String style;
    private String system;
    private String houseType;
    private String sex;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
