/*
 * Adds no members of its own to RootJavaBean.
 */
package com.quasalin.www.domain;

public class GetNewUserGiftBean extends RootJavaBean {
}
