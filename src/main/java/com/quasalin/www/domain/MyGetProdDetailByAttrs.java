/*
 * Holds three request values; the no-arg constructor leaves the ints at 0 and itemAttrValue null,
 * and the other constructor sets all three.
 */
package com.quasalin.www.domain;

/**
 * 功能： Post请求的键值对方式的请求
 */

public class MyGetProdDetailByAttrs {

    public int keyAttrRefSaleAttrId;
    public int attrId;
    public String itemAttrValue;


    public MyGetProdDetailByAttrs(){

    }
    public  MyGetProdDetailByAttrs(int keyAttrRefSaleAttrId,int attrId,String  itemAttrValue){
        this.keyAttrRefSaleAttrId=keyAttrRefSaleAttrId;
        this.attrId=attrId;
        this.itemAttrValue=itemAttrValue;
    }
}
