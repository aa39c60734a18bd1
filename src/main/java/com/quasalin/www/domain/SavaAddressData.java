/*
 * Static fields keep one chosen province, city and area, both ids and names, shared across the
 * whole process.
 */
package com.quasalin.www.domain;

// 选择省市区的id
public class SavaAddressData {
    public static String provinceId;
    public static String cityId;
    public static String areaId;
    public static String province;
    public static String city;
    public static String area;
    public static String areaName;
}
