/*
 * Standalone order bean, not a RootJavaBean subclass: ten private String fields, each reached
 * through an unchecked getter and setter pair, so every value stays null until it is set.
 */
package com.quasalin.www.domain;

/**
 * 类描述：订单信息类
 */

public class CustomOrder {

    private String orderNumber;
    private String state;
    /**
     * The uesr spelling is carried into the getter and setter names, so renaming one of these
     * fields also means renaming its accessors and updating their callers.
     */
    private String uesrName;
    private String uesrPhone;
    private String uesrAddrs;
    /**
     * userTime is spelled normally, unlike the three uesr fields above it, and its accessors
     * follow that spelling.
     */
    private String userTime;
    private String intention;//购房意向
    /**
     * but1, but2 and but3 are three separate strings; nothing in this class links their values to
     * each other or to state.
     */
    private String but1;
    private String but2;
    private String but3;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUesrName() {
        return uesrName;
    }

    public void setUesrName(String uesrName) {
        this.uesrName = uesrName;
    }

    public String getUesrPhone() {
        return uesrPhone;
    }

    public void setUesrPhone(String uesrPhone) {
        this.uesrPhone = uesrPhone;
    }

    public String getUesrAddrs() {
        return uesrAddrs;
    }

    public void setUesrAddrs(String uesrAddrs) {
        this.uesrAddrs = uesrAddrs;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getBut1() {
        return but1;
    }

    public void setBut1(String but1) {
        this.but1 = but1;
    }

    public String getBut2() {
        return but2;
    }

    public void setBut2(String but2) {
        this.but2 = but2;
    }

    public String getBut3() {
        return but3;
    }

    public void setBut3(String but3) {
        this.but3 = but3;
    }
}
