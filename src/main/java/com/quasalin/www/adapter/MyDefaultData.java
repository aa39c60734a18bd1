/*
 * Empty subclass of RootJavaBean that adds no fields or methods.
 */
package com.quasalin.www.adapter;

import com.quasalin.www.domain.RootJavaBean;

public class MyDefaultData extends RootJavaBean {
}
