/*
 * Holds the single title string of one search suggestion.
 */
package com.quasalin.www.domain;

/**
 * 搜索关联词
 */
public class SearchHint {
    // 关联词
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
