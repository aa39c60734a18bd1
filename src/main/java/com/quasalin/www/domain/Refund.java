package com.quasalin.www.domain;

/*退货申请*/
public class Refund extends RootJavaBean{

}
