/*
 * resultValue is a list of strings; the static Extras declares no fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class CustomizeMobileUploadImgFile extends RootJavaBean {
    public List<String> resultValue;
    public Extras extras;

    public static class Extras {
    }
}
