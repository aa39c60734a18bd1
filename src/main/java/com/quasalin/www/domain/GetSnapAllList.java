/*
 * Carries one page of sale items: an int fullListSize and a list of Limite entries, with prices as
 * doubles and three long time values. Nested types are non-static inner classes.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetSnapAllList extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {

        public int fullListSize;

        public List<Limite> list;

        public class Limite {

            public String prodName;
            public int prodId;
            public String mainUrl;
            public double promotionPrice;//	秒杀价
            public double orginalPrice;//原价
            public long startTime;
            public long endTime;
            public long smsTime;
        }

    }

}
