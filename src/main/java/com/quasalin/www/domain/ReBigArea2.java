/*
 * Carries one area as an id and a name, both kept as strings.
 */
package com.quasalin.www.domain;

/**
 *设置大区域显示
 */

public class ReBigArea2 extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {

        public String areaId;
        public String areaName;
    }
}
