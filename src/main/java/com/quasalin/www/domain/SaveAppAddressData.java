package com.quasalin.www.domain;

/*保存用户新添加的收货地址*/
public class SaveAppAddressData extends RootJavaBean {
}
