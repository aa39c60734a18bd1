/*
 * Upload response: a list of strings and a static Extras with no fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class MobileUploadImgFile extends RootJavaBean{


    public Extras extras;
    public List<String> resultValue;

    public static class Extras{

    }
}
