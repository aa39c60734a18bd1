/*
 * resultValue is a list of entries, each pairing an int id and a type with an Information article
 * record.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 类描述：    获取收藏列表  知识
 */

public class CollectionKnowledgeData extends  RootJavaBean{

    public List<ResultValue> resultValue;

    public class ResultValue {
        public int id;
        public String type;
        public Information information;

        public class Information {
            public String newsPoint;

            public int id;
            public String title;
            public String subtitle;
            public String lookNum;
            /**
             * collectNum starts as "0", so an unset count reads "0" rather than null; the
             * validTime longs read 0 when unset.
             */
            public String collectNum = "0";
            public String imgFileName;
            public long validTimeStart;
            public long validTimeEnd;
        }
    }
}
