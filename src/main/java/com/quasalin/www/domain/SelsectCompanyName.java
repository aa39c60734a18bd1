/*
 * Models a list of company tax and bank records held in an ArrayList, with each record an inner
 * class with public fields.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public  class SelsectCompanyName extends RootJavaBean {

    public ArrayList<ResultValue> resultValue;


    public class ResultValue {
        public int id;
        public String companyName;
        public String taxPayerCode;
        public String registerAddress;
        public String registerMobile;
        public String bank;
        public String bankAccount;
        public String taxRegisterImg;
        public String taxpayercertificateImg;
        public String bankPermitImg;
        public String vatAuthImg;
        public String updateTime;
        /**
         * state is an int here, so it is compared as a number rather than as text.
         */
        public int state;
        public String verifyContent;
        public String user;

    }
}
