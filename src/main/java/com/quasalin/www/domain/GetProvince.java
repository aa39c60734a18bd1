/*
 * Carries one area record with level, id, name and code, all Strings; these are a subset of
 * GetAreaIdData's fields.
 */
package com.quasalin.www.domain;

public class GetProvince extends RootJavaBean{

	public ResultValue resultValue;

    public class ResultValue
    {
        public String level;
        public String areaId;
        public String areaName;
        public String areaCode;

    }


}
