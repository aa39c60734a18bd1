/*
 * Another address list with the same entry fields as MyAdress and MyAdress2, kept as its own type.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class MyAdress3 extends RootJavaBean{
    public ArrayList<ResultValue> resultValue;

    public class ResultValue{

        /**
         * All ids here are Strings, including addressId and userId.
         */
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
