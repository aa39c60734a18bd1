/*
 * Holder whose resultValue is one record of contact, location, room and type details, all strings
 * except two flags.
 */
package com.quasalin.www.domain;

public class AddPotentialOrderData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public String potential_order_id;
        public String userName;
        public String mobile;
        public String areaId;
        public String areaCatalog;
        public String detailAddress;
        public String roomArea;
        public String roomStyle;
        public String volumeType;
        public String potentialType;
        /**
         * These two are primitive booleans, so unset values read as false, while the String fields
         * stay null.
         */
        public boolean contacted;
        public boolean deleted;
        public String createTime;
    }
}
