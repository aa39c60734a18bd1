/*
 * Carries one message string that is set in the constructor and can only be read through getMsg.
 */
package com.quasalin.www.domain;

// 滑动时刷新收藏cell
public class ScrollEvent {

    private String mMsg;

    public ScrollEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
