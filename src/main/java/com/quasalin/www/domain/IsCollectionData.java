/*
 * Collection-check response: a boolean result plus extras with a collection flag and a list of id
 * strings.
 */
package com.quasalin.www.domain;

import java.util.List;

public class IsCollectionData extends RootJavaBean {

    public boolean resultValue;
    public Extras extras;

    public static class Extras {
        public boolean isCollection;
        public List<String> ids;
    }
}
