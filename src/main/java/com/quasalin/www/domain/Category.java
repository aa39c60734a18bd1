/*
 * A name and id pair, both strings; CategoryData fills the fixed list of them.
 */
package com.quasalin.www.domain;

public class Category {
    public String sysName;
    public String sysId;
}
