/*
 * Public-field holder for a list of product reviews: each entry has review text, a reply, a score,
 * a date, the reviewed product with its specifications, and a list of attached image URLs.
 */
package com.quasalin.www.domain;

import java.util.List;

public class StandardCommentBean extends RootJavaBean {

    public  ResultValue resultValue;

    public class ResultValue {

        public List<StandardBean> list;

        public class StandardBean {

            public String evaContent;
            public String replyEvaContent;

            /**
             * Score and date are both strings, so any numeric or date use must parse them first.
             */
            public String productScore;

            public String evaDateTime;

            public ProdItem prodItem;

            public List<EvaImages> evaImages;

            public class ProdItem {
                public String mainImageUrl;
                public String name;
                public List<ProdItemAttrs> prodItemAttrs;

                //规格
                public class ProdItemAttrs {
                    public String attrValue;
                    /**
                     * Qualified through ProdItemAttrs, but this is the same inner ProdAttr
                     * declared just below.
                     */
                    public ProdItemAttrs.ProdAttr prodAttr;

                    public class ProdAttr {
                        public boolean isSale;
                    }
                }


            }

            public class EvaImages {
                public String imgUrl;

            }

        }


    }
}
