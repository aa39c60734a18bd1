/*
 * Three-level category tree: resultValue lists the top nodes, each top node holds Children, and
 * each child holds Children2 leaves, which have no children of their own.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AllType extends RootJavaBean {
    public List<ResultValue> resultValue;
    public Extras extras;

    public static class ResultValue {
        public String name;
        /**
         * parentId is a String at this level but an int in Children and Children2, so comparing
         * ids across levels needs a conversion.
         */
        public String parentId;
        public int id;
        public int level;
        public String imgUrl;
        public List<Children> children;

        public static class Children {
            public String name;
            public int id;
            public int parentId;
            public int level;
            public String imgUrl;
            public boolean deleted;
            public List<Children2> children;

            public static class Children2 {
                public String name;
                public int id;
                public int parentId;
                public String parentToChildrenPath;
                public int level;
                public String imgUrl;
            }
        }
    }

    public static class Extras {
    }
}
