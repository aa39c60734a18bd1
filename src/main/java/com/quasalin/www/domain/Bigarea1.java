/*
 * resultValue holds one area record; parentId and childrenTemp are strings, while areaType, level
 * and roodId are ints, unlike in Bigarea2 to Bigarea4.
 */
package com.quasalin.www.domain;

public class Bigarea1 extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public int areaId;
        public String areaCode;
        public String parentId;
        public String areaName;
        public String childrenTemp;
        public int areaType;
        public int level;
        public int roodId;
    }
}
