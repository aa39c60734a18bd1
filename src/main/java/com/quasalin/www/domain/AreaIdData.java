/*
 * resultValue holds a single area record: int level, id and type, plus a string name and code.
 */
package com.quasalin.www.domain;

public class AreaIdData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public int level;
        public int areaId;
        public String areaName;
        public String code;
        public int areaType;
    }
}
