/*
 * Address-list response: each entry pairs province, city and area names with their ids, plus
 * receiver, phone number, detail address, region and user id.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

/**
 * 功能：地址的集合类
 */

public class HttpListAddress extends RootJavaBean{

    public ArrayList<ResultValue> resultValue;

    public class ResultValue{

        public String  addressDetail;

        public String addressId;

        public String area;
        public String areaId;

        public String cellNum;

        public String city;
        public String cityId;

        /**
         * A primitive boolean, so an entry with no value set reads false.
         */
        public boolean isDefault;

        public String province;
        public String provinceId;

        public String receiver;

        public String region;
        public String userId;
    }
}
