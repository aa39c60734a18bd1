/*
 * resultValue holds an int count and a list of MyObject entries, each an int id with three string
 * fields.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AjaxInfoListImageData extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public int count;
        public List<MyObject> list;

        public class MyObject {
            public int id;
            public String topImagePaths;
            public String imgFileName;
            public String detailUrl;
        }
    }
}
