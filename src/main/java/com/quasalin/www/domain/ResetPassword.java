/*
 * Adds only an empty extras object to the inherited result code and message.
 */
package com.quasalin.www.domain;

// 重置密码
public class ResetPassword extends RootJavaBean{

    public Extras extras;

    public static class Extras {
    }
}
