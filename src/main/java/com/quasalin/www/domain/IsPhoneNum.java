/*
 * Response with a String result value and a static Extras class that declares no fields.
 */
package com.quasalin.www.domain;

public class IsPhoneNum extends RootJavaBean {

    public Extras extras;
    public String resultValue;

    public static class Extras {
    }

}
