/*
 * Holds the single title string of one hot search term.
 */
package com.quasalin.www.domain;

/**
 * 热门搜索词
 */
public class HotSearch {
    // 搜索词
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
