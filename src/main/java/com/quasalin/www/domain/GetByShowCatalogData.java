/*
 * Lists catalog entries, each with a name, logo URL, an int id and a deleted flag.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetByShowCatalogData extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {

        public String name;

        public String logoUrl;

        public int id;

        public boolean deleted;
    }
}
