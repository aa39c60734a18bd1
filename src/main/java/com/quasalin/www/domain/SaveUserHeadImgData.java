package com.quasalin.www.domain;

/*我的页面改变头像*/
public class SaveUserHeadImgData extends RootJavaBean{
}
