/*
 * Static fields hold detail-page choices process-wide, and buyNum starts as "1".
 */
package com.quasalin.www.domain;

/*详情页存储属性id*/
public class SaveProAttr {
    public static String resultCode;
    public static String prodId;
    public static String serviceId;
    public static String buyNum="1";
}
