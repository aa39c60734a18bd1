/*
 * Response listing coupons, each with title, name, minus money, use limit and valid days, all as
 * Strings.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能： 新用户礼包
 */

public class NewUserGiftListBean extends RootJavaBean {

    public List<ResultValueItem> resultValue;

    public class ResultValueItem{
        public String validDays;
        public String couponTitle;
        public String minusMoney;
        public String useLimit;
        public String couponName;
    }

}
