/*
 * Invoice fields held as statics, so one shared set exists per process; companyId starts at -1 and
 * the Strings start at null.
 */
package com.quasalin.www.domain;

/**
 * 功能：发票信息
 */

public class InvoiceInformation {

    public static int companyId = -1;

    public static String invoiceType;
    public static String header;
    public static String receiver;
    public static String mobile;
    public static String vatQualificationId;
    public static String sendAddress;   //发票寄送地址
}
