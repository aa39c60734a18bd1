/*
 * Field-for-field the same as Bigarea3 but with its own inner ResultValue, so values cannot be
 * assigned between the two types.
 */
package com.quasalin.www.domain;

public class Bigarea4 extends RootJavaBean {
    public Bigarea4.ResultValue resultValue;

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
