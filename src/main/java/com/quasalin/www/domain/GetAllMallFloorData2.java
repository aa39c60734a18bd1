/*
 * Holds floor records shaped like GetAllMallFloorData but built from non-static inner classes, so
 * creating a nested object by hand takes an outer instance, e.g. result.new Cases2(). It drops the
 * floor name, Cases1's toSystem and Products2's exchangePrice, and gives Cases2 an id of its own
 * beside information.id.
 */
package com.quasalin.www.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAllMallFloorData2 extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {
        public String id;

        /**
         * A plain int with no range check; callers decide what each value means.
         */
        public int dataSourceType;

        public int innerPageTemplateType;

        public String coverImgUrl;
        public String coverLinkUrl;
        public String innerPageImgUrl;


        public List<Products1> products1;

        public List<Cases1> cases1;

        /**
         * Declared as the concrete ArrayList rather than List, so only an ArrayList or a subclass
         * of it can be assigned here.
         */
        public ArrayList<Cases2> cases2;

        public List<Products2> products2;


        public class Cases1 {

            public Information information;

            public class Information {
                public int id;
                public String title;
                public String subtitle;
                public String topImagePaths;
                public String proportionValue;
                public String imgFileName;
            }
        }


        public class Cases2 implements Serializable {

            /**
             * This id and information.id are separate values, and nothing here ties them together.
             */
            public int id;
            public Information information;

            public class Information implements Serializable{
                public int id;
                public int collectionNum;
                public String lookNum;
                public String roomName;
                public String topImagePaths;
                public String subtitle;
                public String title;
                public String proportionValue;
                public String imgFileName;
                public long createTime;
            }

        }


        public class Products1 {

            public ProdItem prodItem;

            public class ProdItem {

                public String name;
                public int id;
                public String referencePrice;
                public String mainImageUrl;
            }
        }


        public class Products2 implements Serializable{

            public ProdItem prodItem;

            public class ProdItem implements Serializable{
                public String name;
                public int id;
                public String referencePrice;
                public String mainImageUrl;
                /**
                 * A double while the price fields are Strings, so the rate and the prices need
                 * different handling.
                 */
                public double goodEvaluationRate;
                public int totalEvaNum;
                public int goodEvaNum;

                public String leftCornerType;//leftOnly,rightOnly,totalHadLeft,totalHadRight
                public String rightCornerContent;//已有折扣
                public boolean isShowCorner;//是否显示缺省角标
            }


        }

    }

}
