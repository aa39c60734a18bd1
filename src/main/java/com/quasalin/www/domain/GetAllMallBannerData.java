/*
 * Lists banner records, each with image and link URLs, an order value and audit fields. Every
 * field but isDelete is a String, so bannerOrder must be parsed before a numeric sort.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetAllMallBannerData extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {
        public String id;
        public String linkUrl;
        public String imgUrl;
        public String bannerOrder;
        public String createTime;
        public String createUserId;
        public String updateTime;
        public String updateUserId;
        public boolean isDelete;
    }
}
