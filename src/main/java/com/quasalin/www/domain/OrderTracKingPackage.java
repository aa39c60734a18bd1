/*
 * Holds one package tracking record as a state text and a time text. Neither value is parsed or
 * ordered here.
 */
package com.quasalin.www.domain;

/**
 * 包裹跟踪中的一条记录
 */
public class OrderTracKingPackage {
    // 状态
    private String state;
    // 时间
    private String time;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
