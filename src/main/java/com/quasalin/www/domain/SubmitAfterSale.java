/*
 * Response holder with a plain string result and an empty extras type.
 */
package com.quasalin.www.domain;

//提交售后
public class SubmitAfterSale extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public static class Extras {

    }
}
