/*
 * Holds one attribute selection as three strings: the attribute id, the sale ref id and the value.
 */
package com.quasalin.www.domain;

public class SaveAttr {
    public String prodAttrid; //属性ID
    public String keyAttrRefSaleAttrId;  //销售属性refId
    public String value;  //值
}
