/*
 * resultValue is an ArrayList of address records, each with receiver, phone, region names and ids,
 * and an isDefault flag that reads false when unset.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

/**
 * 类描述：获取默认地址返回
 */

public class DefaultAddress extends RootJavaBean {

    public ArrayList<ResultValue> resultValue;

    public class ResultValue {
        public String receiver;
        public String cellNum;
        public String area;
        public String cityId;
        public String region;
        public String addressDetail;
        public String userId;
        public boolean isDefault;
        public String addressId;
        public String areaId;
        public String province;
        public String provinceId;
        public String city;
    }
}
