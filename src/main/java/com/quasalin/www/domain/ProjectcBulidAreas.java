/*
 * One area filter option made of an id and a display value. An empty id stands for "no limit", so
 * code should test the id, not the value.
 */
package com.quasalin.www.domain;

/**
 * 案例筛选中的面积；id 为空表示不限
 */
public class ProjectcBulidAreas {
    // 面积id
    private String id;
    // 面积
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
