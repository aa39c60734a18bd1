/*
 * Order address-list response; each entry has receiver, phone, detail address, province, city and
 * area with ids, region, user id and a default flag.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class MyOrderAddress extends  RootJavaBean {

    public ArrayList<ResultValue> resultValue;

    public class ResultValue{

        public String  addressDetail;

        public String addressId;

        public String area;
        public String areaId;

        public String cellNum;

        public String city;
        public String cityId;

        public boolean isDefault;

        public String province;
        public String provinceId;

        public String receiver;

        public String region;
        public String userId;



    }

}
