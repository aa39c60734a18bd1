/*
 * Groups attribute key-value pairs under names, without extending RootJavaBean. Both lists start
 * as empty ArrayLists, so a freshly built object can be iterated without a null check.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;
import java.util.List;

public class GuiGeParameterData {

    public List<DataArgument> dataArgument = new ArrayList<>();
    public static class DataArgument {

        public String name;

        public List<SmallArgument> smallArgument = new ArrayList<>();;
        public static class SmallArgument {

            public String attributeKey;

            public String attributeValue;

        }
    }
}
