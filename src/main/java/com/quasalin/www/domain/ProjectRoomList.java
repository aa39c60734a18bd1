/*
 * One room-type filter option made of an id and a display name. An empty id stands for "no limit",
 * so code should test the id, not the name.
 */
package com.quasalin.www.domain;

/**
 * 案例筛选中的房型；id 为空表示不限
 */
public class ProjectRoomList {
    // 房型id
    private String id;
    // 房型名称
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
