/*
 * Models a user identity result: a user id, a display name and a list of roles, each with an id,
 * name, description and parent fields; extras is empty.
 */
package com.quasalin.www.domain;

import java.util.List;

/*获取用户身份验证信息*/
public class SaveUserMessage extends RootJavaBean {

    public ResultValue resultValue;
    public Extras extras;

    public static class Extras {
    }

    public class ResultValue {

        public String userId;
        public String showName;

        public List<Roles> rolesList;

        public class Roles {

            public int roleId;
            public String roleName;
            public String description;
            public String parentId;
            public String parentRole;
        }
    }
}
