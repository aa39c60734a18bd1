/*
 * Two-part holder: resultValue carries one Information header and a list of InfoDetails sections,
 * each section with its own id, title and text.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AjaxInfoDetailData extends  RootJavaBean{

    public ResultValue resultValue;

    public class ResultValue {

        public Information information;
        public List<InfoDetails> infoDetails;

        public class Information {
            public String id;
            public String title;
            public String subtitle;
            public String lookNum;
            public String collectNum;
            public String imgFileName;
            public String createTime;
            /**
             * updateTime, createDate and completionTime are primitive longs that read 0 when
             * unset, while createTime is a String, so the two kinds of time need different
             * handling.
             */
            public long updateTime;
            public long createDate;
            public long completionTime;
            public String newsPoint;
        }

        public class InfoDetails {
            public String id;
            public String title;
            public String detailMsg;
        }
    }
}
