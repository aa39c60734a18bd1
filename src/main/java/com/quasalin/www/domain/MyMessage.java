/*
 * One stored message row: an int id plus six strings for the title, read marker, body, time,
 * sender id and icon. None of the values is parsed here. The time is text, so ordering by it
 * depends on its format.
 */
package com.quasalin.www.domain;

/**
 * 我的消息：xUtils DbUtils 的实体，id 为自增主键
 */
public class MyMessage {
    // 主键
    private int id;
    // 标题
    private String title;
    // 未读标记图片，已读为 "null"
    private String isRead;
    // 内容
    private String text;
    // 时间
    private String time;
    // 发送人
    private String userId;
    // 图标
    private String imgIco;

    /**
     * An int, so a new object that has not been saved or loaded reads 0.
     */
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

    /**
     * The read state is a String, not a boolean, so code must compare its text rather than test a
     * flag.
     */
    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImgIco() {
        return imgIco;
    }

    public void setImgIco(String imgIco) {
        this.imgIco = imgIco;
    }
}
