/*
 * Plain holder of one address, receiver, phone, city and a default flag.
 */
package com.quasalin.www.domain;

/**
 * 功能：测试的 用于绑定的 假数据
 */

public class MatchAddress {

    public String receiverAddress;
    public String city;
    public String receiver;
    public String cellNum;
    public boolean isDefault;

}
