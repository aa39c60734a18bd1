/*
 * Adds a String resultValue and a static Extras that declares no fields.
 */
package com.quasalin.www.domain;

public class CheckOldPassword extends RootJavaBean {
    public Extras extras;
    public String resultValue;
    public static class Extras {
    }
}
