/*
 * Static fields keep one set of payment-result strings process-wide, and each assignment
 * overwrites what every reader sees.
 */
package com.quasalin.www.domain;

// 支付成功保存数据
public class PayResultData {
    public static String orderIdStr;
    public static String orderNumStr;
    public static String receiver;
    public static String cellNum;
    public static String address;
    public static String isCustom;
}
