/*
 * Carries one area record with numeric areaId and level plus code, name and roodId strings.
 */
package com.quasalin.www.domain;

public class ReBigAreaPhoto extends RootJavaBean{

    public ResultValue resultValue;

    public class ResultValue {

        public int areaId;
        public String areaCode;
        public String areaName;
        public int level;
        public String roodId;
    }
}
