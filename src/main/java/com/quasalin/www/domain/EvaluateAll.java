/*
 * Carries an evaluation summary: counters for each evaluation kind, a rate kept as text, and one
 * page of evaluation entries. Every nested type is a non-static inner class, so building one by
 * hand needs an enclosing instance, e.g. page.new MyObject().
 */
package com.quasalin.www.domain;

import java.util.List;

public class EvaluateAll extends RootJavaBean {

    public int allEvaluationNum;//全部评价数
    public int commonEvaluationNum;
    public int goodEvaluationNum;
    public int badEvaluationNum;
    public int picEvaluationNum;
    /**
     * Kept as a String rather than a number, so any comparison or arithmetic on it needs a parse
     * first.
     */
    public String goodRate;  //就是倍所谓的好评率
    public PageList pageList;

    public class PageList {
        /**
         * The size is a String, unlike the int counters above, so it must be parsed before being
         * compared with list.size().
         */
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
