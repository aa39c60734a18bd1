/*
 * Response with one company record: name, tax payer code, bank and account, register address,
 * several image references, state, verify text, update time and an int id.
 */
package com.quasalin.www.domain;

public class NewAddData extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public String verifyContent;
        public String bankPermitImg;
        public String taxRegisterImg;
        public String taxPayerCode;
        public String bank;
        public String state;
        public String registerAddress;
        public String companyName;
        public String vatAuthImg;
        public String bankAccount;
        public String taxpayercertificateImg;
        public String updateTime;
        public int id;
    }
}
