/*
 * Holds two lists, rooms and build areas, behind plain getters and setters; each setter stores the
 * given list itself, so later changes to that list show through the getter.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ProjectExtras {
    private List<ProjectRoomList> roomList;

    public List<ProjectRoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<ProjectRoomList> roomList) {
        this.roomList = roomList;
    }

    private List<ProjectcBulidAreas> bulidAreas;

    public List<ProjectcBulidAreas> getBulidAreas() {
        return bulidAreas;
    }

    public void setBulidAreas(List<ProjectcBulidAreas> bulidAreas) {
        this.bulidAreas = bulidAreas;
    }
}
