/*
 * One stored search term with an int id. The id reads 0 until a value is assigned.
 */
package com.quasalin.www.domain;

/**
 * 搜索历史：xUtils DbUtils 的实体，一条搜索词一行，id 为自增主键
 */
public class HistorySearch {
    // 主键
    private int id;
    // 搜索词
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
