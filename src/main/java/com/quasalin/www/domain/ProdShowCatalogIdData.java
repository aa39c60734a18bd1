/*
 * Models a catalog node with its id, name and parent id, plus a list of child nodes that each
 * carry a level, path, deleted flag and image.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ProdShowCatalogIdData extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public int id;
        public String name;
        public int parentId;

        public List<Children> children;

        public class Children {
            public int id;
            public String name;
            public int level;
            public int parentId;
            public String parentToChildrenPath;
            public boolean deleted;
            public String imgUrl;

            /**
             * isSelect starts false, so every child reads as unselected until it is set.
             */
            public boolean isSelect = false;
        }
    }

}
