/*
 * Carries a string resultValue alongside an empty extras object.
 */
package com.quasalin.www.domain;

/*绑定用户名*/
public class SaveUserName extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public static class Extras {
    }
}
