/*
 * Quotation list: each item has a number, an id, a total price, one outdoor product and a list of
 * room entries, each pairing a room area with one indoor product.
 */
package com.quasalin.www.domain;

import java.util.List;

public class MyQutationBean extends RootJavaBean {

    public List<ResultValueItem> resultValue;

    public class ResultValueItem {
        public String quotationNum;
        public String id;
        public OutProduct outProduct;
        /**
         * The total and reference prices are Strings, so any sums need parsing first.
         */
        public String totalPrice;
        public List<RoomRefProductsItem> roomRefProducts;


        public class OutProduct {
            public String name;
            public String referencePrice;
            public String mainImageUrl;

        }

        public class RoomRefProductsItem {
            public String roomArea;
            public IndoorProduct indoorProduct;


            public class IndoorProduct {
                public String name;
                public String referencePrice;
                public String mainImageUrl;
            }
        }
    }
}
