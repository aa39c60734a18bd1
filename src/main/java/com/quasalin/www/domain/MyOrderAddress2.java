/*
 * Same address entries as MyOrderAddress, but this class does not extend RootJavaBean and instead
 * declares its own resultCode string.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class MyOrderAddress2 {

    public ArrayList<ResultValue> resultValue;

    public String resultCode;

    public class ResultValue{

        public String  addressDetail;

        public String addressId;

        public String area;
        public String areaId;

        public String cellNum;

        public String city;
        public String cityId;

        /**
         * A primitive boolean, false unless set.
         */
        public boolean isDefault;

        public String province;
        public String provinceId;

        public String receiver;

        public String region;
        public String userId;



    }

}
