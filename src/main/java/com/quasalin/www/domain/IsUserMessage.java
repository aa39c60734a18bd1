/*
 * Unread-message check: a String result value plus extras that declare no fields.
 */
package com.quasalin.www.domain;

/**
 * 功能：是否有未读消息（消息中心的小红点）
 */

public class IsUserMessage extends RootJavaBean {

    public Extras extras;
    public String resultValue;

    public static class Extras {


    }


}
