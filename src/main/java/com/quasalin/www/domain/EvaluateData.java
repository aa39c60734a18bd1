/*
 * Holds evaluation results shaped like EvaluateAll but without a picture-evaluation counter. The
 * two share no types, so an entry of one cannot be assigned to the other. Every nested type is a
 * non-static inner class with only public fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class EvaluateData extends RootJavaBean {

    public int allEvaluationNum;
    public int commonEvaluationNum;
    public int goodEvaluationNum;
    public int badEvaluationNum;
    /**
     * Text, not a number, so parse it before using it in arithmetic.
     */
    public String goodRate;
    public PageList pageList;

    public class PageList {
        public String fullListSize;
        public List<MyObject> list;

        public class MyObject {
            public int productScore;
            public String evaContent;
            public String evaDateTime;
            public String replyEvaContent; //商家回复内容
            public boolean isAnonymity;//true匿名 false 不是
            public String exportUserName;// 用户的名字
            public EvaUser evaUser;
            public ProdItem prodItem;
            /**
             * Like every reference field here it stays null until assigned, so check it before
             * iterating.
             */
            public List<EvaImages> evaImages;

            public class EvaUser {

                public String showName;

            }

            public class EvaImages {
                public String imgUrl;
            }

            public class ProdItem {
                public String name;
                public String mainImageUrl;
                public List<ProdItemAttrs> prodItemAttrs;

                public class ProdItemAttrs {
                    public String attrValue;
                    public ProdAttr prodAttr;

                    public class ProdAttr {
                        public boolean isSale;
                    }
                }
            }
        }
    }
}
