/*
 * Area record where parentId is an int but areaType, level and roodId are strings, the reverse of
 * Bigarea1's typing.
 */
package com.quasalin.www.domain;

public class Bigarea2 extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public int areaId;
        public String areaCode;
        public int parentId;
        public String areaName;
        public String childrenTemp;
        public String areaType;
        public String level;
        public String roodId;
    }
}
