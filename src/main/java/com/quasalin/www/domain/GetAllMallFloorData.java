/*
 * Lists floor records, each with cover and inner-page images plus up to four item lists: two
 * product kinds and two case kinds. Nothing here enforces which lists a floor fills;
 * dataSourceType and innerPageTemplateType are plain ints that callers read to choose. All nested
 * types are static, and only Cases2 and Products2 (with their inner records) implement
 * Serializable.
 */
package com.quasalin.www.domain;

import java.io.Serializable;
import java.util.List;

public class GetAllMallFloorData extends RootJavaBean {

    public List<ResultValue> resultValue;

    /**
     * Static nested, so instances need no enclosing GetAllMallFloorData and can be created and
     * kept on their own.
     */
    public static class ResultValue {
        public String id;

        public String name;

        public String coverImgUrl;

        public String coverLinkUrl;

        public int dataSourceType;//1:推荐 2：点赞到家

        public int innerPageTemplateType;//1,点赞到家楼层模板或活动模板 2，推荐商品模板

        public String innerPageImgUrl;//模板图片

        /**
         * Any of these four lists is null when unset, so check each one before iterating.
         */
        public List<Products1> products1;

        public List<Cases1> cases1;

        public List<Cases2> cases2;

        public List<Products2> products2;


        public static class Cases1 {

            public Information information;

            public static class Information {
                public  int id;
                public String title;
                public String subtitle;
                public String topImagePaths;
                public String proportionValue;
                public int toSystem;
                public String imgFileName;
            }
        }


        /**
         * Serializable together with its nested Information, as it must be: serializing a Cases2
         * also writes its information field, and a field type that is not Serializable would make
         * that throw NotSerializableException.
         */
        public static class Cases2 implements Serializable{

            public Information information;

            public static class Information implements Serializable{
                public int id;
                public int collectionNum;//已被收藏
                public String lookNum;//围观
                public String roomName;//房间标签名称
                public String topImagePaths;
                public String subtitle;
                public String title;
                public String proportionValue;
                public String imgFileName;
                public long createTime;
            }

        }



        public static class Products1 {

            public ProdItem prodItem;

            public static class ProdItem {

                public String name;
                public int id;
                public String referencePrice;
                public String mainImageUrl;
            }
        }


        public static class Products2 implements Serializable{

            public ProdItem prodItem;

            /**
             * Adds exchangePrice and rating counts beyond Products1.ProdItem; the prices stay
             * Strings while goodEvaluationRate is a double.
             */
            public static class ProdItem implements Serializable{
                public String name;
                public int id;
                public String referencePrice;
                public String exchangePrice;
                public String mainImageUrl;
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
