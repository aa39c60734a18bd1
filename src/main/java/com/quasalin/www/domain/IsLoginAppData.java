package com.quasalin.www.domain;

/**
 * 功能： 是否登录成功
 */
public class IsLoginAppData extends RootJavaBean{

}
