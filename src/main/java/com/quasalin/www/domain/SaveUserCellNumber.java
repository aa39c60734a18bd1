/*
 * Holds a string resultValue and an empty extras object.
 */
package com.quasalin.www.domain;

/*绑定手机号*/
public class SaveUserCellNumber extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public static class Extras {
    }
}
