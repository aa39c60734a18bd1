/*
 * Models a search result page: a total count and entries with a name, image, prices as strings,
 * evaluation count and rate, and corner badge fields.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 搜索结果数据集合
 */

public class SearchResultList extends RootJavaBean {

    public ResultValue resultValue;

    /**
     * ResultValue and MyList are static, so they can be created without an enclosing instance.
     */
    public static class ResultValue {

        public int count;
        public List<MyList> list;

        public static class MyList {

            public int id;
            public String name;
            public String mainImageUrl;
            public String exchangePrice;
            public int totalEvaNum;
            public double goodEvaluationRate;
            public String realPrice;
            public boolean isShowCorner;
            public String leftCornerType;
            public String rightCornerContent;

        }
    }
}
