/*
 * Standalone holder of three strings, two ids and a name, not a RootJavaBean subclass.
 */
package com.quasalin.www.domain;

public class AttrValueDomain {
        public String keyAttrRefSaleAttrId;
        public String id;
        public String name;
}
