/*
 * Base for result classes, holding a result code and message as strings.
 */
package com.quasalin.www.domain;

public class RootJavaBean {
    public String resultCode;
    public String resultMsg;

}
