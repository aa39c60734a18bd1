/*
 * Payment response holder that declares its own result code and message instead of extending the
 * shared base bean; every payment field, timestamp included, is a string.
 */
package com.quasalin.www.domain;

//微信支付
public class WeiXinData {

    public String resultCode;
    public String resultMsg;
    public ResultValue resultValue;

    public static class ResultValue {
        public String prepayid;
        public String Sign;
        public String appid;
        public String partnerid;
        public String noncestr;
        public String packages;
        public String timestamp;
    }
}
