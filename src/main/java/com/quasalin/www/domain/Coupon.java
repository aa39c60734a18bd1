/*
 * resultValue holds paging fields such as page number, objects per page and full list size,
 * together with a list of MyAttr coupon entries.
 */
package com.quasalin.www.domain;

import java.util.List;

public class Coupon extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public int objectsPerPage;
        public String sortCriterion;
        public String sortDirection;
        public String startIndex;
        public int pageNumber;
        public int fullListSize;
        public String searchId;
        public List<MyAttr> list;

        public class MyAttr {
            /**
             * couponId and the two use times are Long objects, so they can be null, and unboxing
             * an unset one into a long throws NullPointerException.
             */
            public Long couponId;
            public String couponName;
            public String couponTitle;
            public String couponType;
            public double useLimit;
            public double minusMoney;
            public Long useStartTime;
            public Long useEndTime;
            public String couponuseStatus;
            public String isavailable;
            public String notavailablereason;
            public String receive;

        }
    }
}
