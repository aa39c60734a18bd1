package com.quasalin.www.utils;

/**
 * 正则校验
 */
public class MyRegExp {

    /**
     * 是否是手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }
}
