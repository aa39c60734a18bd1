/*
 * Adds a string resultValue and an empty extras object to the result fields.
 */
package com.quasalin.www.domain;

/*忘记密码*/
public class SaveUserPasswordById extends RootJavaBean{

    public String resultValue;
    public Extras extras;

    public static class Extras {
    }
}
