package com.quasalin.www.domain;

//更新是否锁了默认地址
public class UpdateIsSignData extends RootJavaBean {
}
