/*
 * Models a product list page: a total count plus entries with prices, corner badge fields and
 * evaluation counts.
 */
package com.quasalin.www.domain;

import java.util.List;

// products数据
public class ProductList extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {

        public int count;
        public List<MyList> list;

        public class MyList {

            public int id;
            public String name;
            public String mainImageUrl;
            public double referencePrice;
            public double realPrice;
            public boolean isShowCorner;
            public String leftCornerType;
            public String rightCornerContent;
            /**
             * The evaluation counts are floats, so dividing 9 good by 10 total gives 0.9 with no
             * integer truncation.
             */
            public float goodEvaNum;
            public float totalEvaNum;
            public double goodEvaluationRate;
            public double exchangePrice;


        }
    }
}
