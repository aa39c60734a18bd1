/*
 * Declares nothing beyond what RootJavaBean already provides.
 */
package com.quasalin.www.domain;

public class AddCollectionData2 extends RootJavaBean{
}
