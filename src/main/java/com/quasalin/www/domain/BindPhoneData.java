/*
 * resultValue holds a user profile with a list of Roles, while the token is kept separately in
 * extras.
 */
package com.quasalin.www.domain;

import java.util.List;

public class BindPhoneData extends RootJavaBean {
    public ResultValue resultValue;
    public Extras extras;

    public class ResultValue {
        public String userId;
        public String headImg;
        public String showName;
        /**
         * userScore is an int here but a double in AppCodeLoginData's User, so the two profiles
         * are not interchangeable.
         */
        public int userScore;
        public String lastModifyTime;
        public String createTime;
        public String cellNumber;
        public List<Roles> roles;

        public class Roles {
            public String description;
            public String roleName;
            public int roleId;
            public String parentId;
            public String parentRole;
        }
    }

    public class Extras {
        public String token;
    }
}
