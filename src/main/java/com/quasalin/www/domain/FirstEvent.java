/*
 * Event object carrying one city name. The constructor is the only place msg is set, and no setter
 * exists.
 */
package com.quasalin.www.domain;

/**
 * 城市切换的事件：msg 为选中的城市名
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
