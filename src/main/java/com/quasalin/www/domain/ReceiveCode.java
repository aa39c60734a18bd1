/*
 * Holds a string resultValue plus one code string inside extras.
 */
package com.quasalin.www.domain;

/**** 获取验证码*/
public class ReceiveCode extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public static class Extras {
        public String code;
    }
}
