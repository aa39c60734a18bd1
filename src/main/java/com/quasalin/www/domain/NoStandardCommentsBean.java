/*
 * Holds an order number, a special user profile and a list of evaluations; each evaluation has a
 * score, date, content, reply, image URLs, and named buyer impressions with a delete flag.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：非标评价
 */

public class NoStandardCommentsBean extends RootJavaBean {


    public String orderNum;
    public List<EvaluationSet> evaluationSet;
    public SpecialUser specialUser;


    public class SpecialUser{

        public String userName;
        public String experience;
        public String headImg;
    }


    public class EvaluationSet{

        /**
         * The score and date are Strings here, not numbers.
         */
        public String expertScore;
        public String evaDateTime;
        public String replyEvaContent;
        public String evaContent;
        public List<ExpertEvaImages> expertEvaImages;
        public List<BuyersImpressions> buyersImpressions;

        public class ExpertEvaImages {

            public String imgUrl;

        }

        public class BuyersImpressions {

            public String name;
            public boolean isDelete;

        }
    }
}
