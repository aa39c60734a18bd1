/*
 * Its only field is resultValue, a single String.
 */
package com.quasalin.www.domain;

/***
 * 获取验证码数据bean
 */
public class GetCodeData extends RootJavaBean {
    public String resultValue;
}
