/*
 * Address-list response whose entries hold receiver, phone number, detail address, province, city
 * and area names with ids, region, user id and a default flag.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

/**
 * 功能：我的地址列表 （购物车中的地址 同样可以使用这个地址）
 */

public class MyAdress extends RootJavaBean{


        public ArrayList<ResultValue> resultValue;

        public class ResultValue{
            public String addressDetail;
            public String addressId;
            public String area;
            public String areaId;
            public String cellNum;
            public String city;
            public String cityId;
            /**
             * A primitive, so it defaults to false when no value is set.
             */
            public boolean isDefault;
            public String province;
            public String provinceId;
            public String receiver;
            public String region;
            public String userId;

        }


}
