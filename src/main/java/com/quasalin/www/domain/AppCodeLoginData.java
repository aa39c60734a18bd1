/*
 * Holder whose data sits in extras rather than resultValue: an isNew flag, a token string and a
 * User with a role list; ResultValue declares no fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AppCodeLoginData extends RootJavaBean {

    public Extras extras;
    public ResultValue resultValue;

    public class Extras {
        public boolean isNew;
        public String token;
        public User user;

        /**
         * User and Roles are non-static inner classes, so creating one with new needs an enclosing
         * instance, for example extras.new User().
         */
        public class User {
            public boolean active;
            public String cellNumber;
            public String createTime;
            public String headImg;
            public String platformType;
            public String showName;
            public String userId;
            public String userName;
            /**
             * userScore is a double here, so fractional scores are kept.
             */
            public double userScore;
            public String shop;
            public List<Roles> roles;

            public class Roles {
                public String description;
                public int roleId;
                public String roleName;
            }
        }
    }

    public class ResultValue {
    }
}
