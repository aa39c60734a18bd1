/*
 * Login response: the result carries user id, phone number, display name and head image, and the
 * extras carry the token.
 */
package com.quasalin.www.domain;

public class LoginDomain extends RootJavaBean{

   public ResultValue resultValue;
    public Extras extras;
    public class ResultValue{
        public String userId;
        public String cellNumber;
        public String showName;
        public String headImg;
    }
    public class Extras{
        public String token;
    }


}
