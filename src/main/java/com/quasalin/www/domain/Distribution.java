/*
 * Holds the single title string of one option in the delivery dialog.
 */
package com.quasalin.www.domain;

/**
 * 配送方式弹窗中的一项
 */
public class Distribution {
    // 名称
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
