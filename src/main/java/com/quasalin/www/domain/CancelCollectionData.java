/*
 * Here resultValue is a bare String, not a nested object.
 */
package com.quasalin.www.domain;

public class CancelCollectionData extends  RootJavaBean{

    public String resultValue;
}
