/*
 * Lists records that link a userId and an int productId to a product with image URLs, a name and a
 * String price.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetViewListData extends RootJavaBean{

    public List<ResultValue> resultValue;

    public class ResultValue {
        public String userId;
        public int productId;
        public Product product;

        public class Product {
            public String mainImageUrl;
            public String name;
            public String referencePrice;
            public String urlmage;
        }
    }
}
