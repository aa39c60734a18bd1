/*
 * Same fields as MobileUploadImgFile: a list of strings plus an Extras with no fields.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：服务器返回的 图片地址
 */
public class MobileUploadImgFile2 extends RootJavaBean{


    public Extras extras;
    public List<String> resultValue;

    public static class Extras{

    }
}
