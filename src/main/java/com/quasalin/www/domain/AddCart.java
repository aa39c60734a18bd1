/*
 * Adds no members of its own; all it holds comes from RootJavaBean.
 */
package com.quasalin.www.domain;

public class AddCart  extends RootJavaBean{
}
