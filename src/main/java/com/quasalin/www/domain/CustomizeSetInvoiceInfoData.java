/*
 * resultValue holds one invoice record: an int id, order and qualification references, a header,
 * receiver contact details and a four-part send address.
 */
package com.quasalin.www.domain;

public class CustomizeSetInvoiceInfoData extends RootJavaBean {
    public ResultValue resultValue;
    public Extras extras;

    public class ResultValue {
        public String orderId;
        public String vatQualificationId;
        public String header;
        public String mobile;
        public String receiver;
        /**
         * id is the only int here, so it reads 0 when unset; every other field is a String.
         */
        public int id;
        public String invoiceType;
        public String vatQualification;
        public String sendProvince;
        public String sendCity;
        public String sendRegion;
        public String sendAddress;
    }

    public static class Extras {
    }
}
