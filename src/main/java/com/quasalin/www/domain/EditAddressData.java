/*
 * Adds no fields or methods of its own to RootJavaBean.
 */
package com.quasalin.www.domain;

public class EditAddressData extends RootJavaBean {
}
