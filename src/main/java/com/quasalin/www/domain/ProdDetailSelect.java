/*
 * Models a slimmer product result: resultValue holds the image, name, prodCount, and the reference
 * and regional prices as strings, while extras holds sale attributes, installation services and
 * string fields. Extras and its nested classes are static, and ResultValue is an inner class bound
 * to an enclosing instance.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ProdDetailSelect  extends RootJavaBean{

    public ResultValue resultValue;
    public Extras extras;

    public static class Extras {
        public List<MyAttribute> saleProdItemAttrs;
        public String prodAttrValues;
        public String prodItemImages;
        public List<InstallationServices> installationServices;
        public String queredAttrValues;
        
        public static class MyAttribute {
            public int id;
            public int saleAttrId;
            public String saleAttrValue;
            public int keyAttrRefSaleAttrId;
            public ProdAttr prodAttr;

            public static class ProdAttr {
                public int id;
                public String name;
            }
        }

        public static class InstallationServices {
            public int id;
            public String description;
            public String type;
            /**
             * Here the installation price is a double, so it can be added to other numbers without
             * parsing.
             */
            public double price;
            public String area;
            public int prodItemId;

        }
    }

    public class ResultValue {
        public String mainImageUrl;
        public String name;
        public String prodCount;
        public String referencePrice;
        public String quasalinPrice;
        public String zhongxiPrice;
        public String huabeiPrice;
        public String huadongPrice;
        public String huananPrice;
    }
}
