/*
 * Data holder for one case entry in the case list. Most fields are copied from the server entry,
 * with a getter and a setter each. lien and m2 are display strings that the list code sets, and
 * only when the entry has an area. Every field is a plain value, and nothing here checks or
 * converts it.
 */
package com.quasalin.www.domain;

/**
 * 案例列表中的一条案例。lien、m2 不来自服务器：列表在有面积时填 "/" 和 "㎡"。
 */
public class AjaxInfoListRvList {
    // 案例id
    private String id;
    // 标题
    private String title;
    // 副标题
    private String subtitle;
    // 发布时间
    private String createTime;
    // 面积
    private String proportionValue;
    // 房型
    private String roomName;
    // 图片相对路径
    private String imgFileName;
    // 浏览数
    private int lookNum;
    // 收藏数
    private int collectNum;
    // 分隔符
    private String lien;
    // 面积单位
    private String m2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProportionValue() {
        return proportionValue;
    }

    public void setProportionValue(String proportionValue) {
        this.proportionValue = proportionValue;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }

    /**
     * The count is an int, so an entry that never received a value reads as 0, not null.
     */
    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    /**
     * Same as lookNum: defaults to 0 when unset.
     */
    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * Stays null until the list code sets it, so display code must accept null here.
     */
    public String getLien() {
        return lien;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    /**
     * Like lien, this is null unless it was set for an entry that has an area.
     */
    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }
}
