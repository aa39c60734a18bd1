/*
 * Holds one featured case as four display strings: title, location, comment text and image
 * address. None of the values is parsed or checked here.
 */
package com.quasalin.www.domain;

/**
 * 优质案例
 */
public class HighQuality {
    // 标题
    private String title;
    // 地点
    private String location;
    // 评论
    private String comments;
    // 图片地址
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The image address is kept exactly as received, with no prefix added.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
