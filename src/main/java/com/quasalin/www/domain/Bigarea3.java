/*
 * Same fields and types as Bigarea2; Bigarea3.ResultValue in the field type names the same inner
 * class as plain ResultValue.
 */
package com.quasalin.www.domain;

public class Bigarea3 extends RootJavaBean {
    public Bigarea3.ResultValue resultValue;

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
