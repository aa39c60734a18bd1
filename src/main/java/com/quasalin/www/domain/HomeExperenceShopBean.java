/*
 * Carries a province with an otherNum count kept as a String, plus a list of enterprise items
 * whose scores, ids and names are Strings too, so comprehensiveScore must be parsed before
 * ranking.
 */
package com.quasalin.www.domain;

import java.util.List;

public class HomeExperenceShopBean extends RootJavaBean {


    public ResultValue resultValue;

    public class ResultValue {

        public String province;
        public String otherNum;
        public List<EnterpriseItem> enterprise;

        public class EnterpriseItem {
            public String id;
            public String logoUrl;
            public String note;
            public String comprehensiveScore;
            public String name;
            public String companeyName;

        }
    }
}
