/*
 * Bind-check response: extras report whether the account is bound, a token, and a user record with
 * profile fields, a role list and an attached shop.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：判断 用户名 是否绑定 手机号码
 */

public class IsBindPhoneData extends RootJavaBean {

    public ResultValue resultValue;
    public Extras extras;

    /**
     * Non-static inner classes: an Extras needs an enclosing IsBindPhoneData, and a User likewise
     * needs an Extras.
     */
    public class Extras {

        public boolean isBind;
        public String token;
        public User user;

        public class User {
            public String cellNumber;
            public String userName;
            /**
             * The score is a double, unlike the String ids and times around it.
             */
            public double userScore;
            public boolean active;
            public String createTime;
            public String platformType;
            public String headImg;
            public String userId;
            public List<Roles> roles;
            public Shop shop;
            public String showName;

            public class Roles{
                public String roleName;
                public int roleId;
                public String description;
            }
            public class Shop{
                public String mobile;
                public String address;
                public String detailAddress;
                public String name;
                public String id;
            }
        }
    }
}
