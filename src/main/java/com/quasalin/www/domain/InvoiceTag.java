package com.quasalin.www.domain;

/**
 * 功能:发票类型 0代表是不用发票，1代表是个人发票，2代表是公司电子发票 3代表纸质发票
 */

public class InvoiceTag {

    /**
     * Static, so every screen reading it sees the last value written.
     */
    public  static  String invoiceTagStr="";
}
