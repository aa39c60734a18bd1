package com.quasalin.www.domain;

/**
 * A static holder: cityName is null until first set, then shared by every page.
 */
public class MyCity {

    /**
     * cityName:  专门负责 记录当前页面专门 使用的 城市名字 的，可能是当前的--，
     */
    public static String cityName;
}
