/*
 * resultValue is a plain String; nothing else is added to RootJavaBean.
 */
package com.quasalin.www.domain;

public class CheckCodeData extends RootJavaBean {
    public String resultValue;
}
