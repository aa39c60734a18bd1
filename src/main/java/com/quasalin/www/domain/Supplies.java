/*
 * Holder for a list of items under extras, each pairing a product with a collected flag. The
 * product carries four separate price strings rather than a single price.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

//辅材 bean
public class Supplies extends RootJavaBean {

    public Extras extras;


    public class Extras {
        //总体的数据
        public ArrayList<SuppliesItem> list;

    }

    public class SuppliesItem {
        public Product product;

        public boolean isCollect;
    }

    public class Product {
        /**
         * Long id, so it starts at 0 when never set.
         */
        public long id;
        public String mainImageUrl;
        public String name;
        public String huabeiPrice;
        public String huananPrice;
        public String zhongxiPrice;
        public String huadongPrice;

    }

}
