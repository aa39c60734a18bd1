/*
 * A Serializable pair of strings, so it can be passed as a Serializable Intent extra.
 */
package com.quasalin.www.domain;

import java.io.Serializable;

public class BackShoppingData implements Serializable {
    public String area;
    public  String cartIds; //获取存储的id
}
