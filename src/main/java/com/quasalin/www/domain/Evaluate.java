/*
 * Holds one product review: a title, a text body and a list of image address strings. setList
 * stores the given list itself, so later changes to that list show through getList.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 商品评价：内容、标题和图片地址
 */
public class Evaluate {
    // 图片地址
    private List<String> list;
    // 标题
    private String title;
    // 内容
    private String content;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
