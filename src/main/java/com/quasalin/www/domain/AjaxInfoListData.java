/*
 * resultValue pairs an int count with a list of MyListObject entries; count is a separate field
 * from list.size(), and nothing here keeps the two equal.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AjaxInfoListData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public int count;
        public List<MyListObject> list;

        public class MyListObject {
            public int id;
            public String title;
            public String imgFileName;
            public String validTimeStart;
            public String collectNum;
            public String newsPoint;
            public String lookNum;
        }
    }
}
