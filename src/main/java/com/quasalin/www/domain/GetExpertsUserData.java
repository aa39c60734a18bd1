/*
 * Lists expert user records whose fields are all Strings, with an isRefresh marker kept outside
 * that list.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetExpertsUserData extends RootJavaBean {

    public List<ResultValue> resultValue;
    /**
     * Starts at 0 on every new instance.
     */
    public int isRefresh = 0;//0不加载 1正在加载 2加载完 3加载出错

    public class ResultValue {

        public String headImg;
        public String userName;

        public String sex;
        public String experience;
        public String goodField;
        public String area;
        public String createTime;
        public String userId;
        public String xiaoNengId;
        public String showName;
    }
}
