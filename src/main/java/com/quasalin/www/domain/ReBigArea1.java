/*
 * Carries one area record: numeric areaId, code, name, level and a string roodId.
 */
package com.quasalin.www.domain;

// 大区域id
public class ReBigArea1 extends RootJavaBean{

    public ResultValue resultValue;

    public class ResultValue {

        public int areaId;
        public String areaCode;
        public String areaName;
        public int level;
        public String roodId;
    }
}
