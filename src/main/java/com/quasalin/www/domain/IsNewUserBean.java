/*
 * Declares no members of its own; it only gives a RootJavaBean response its own type.
 */
package com.quasalin.www.domain;

public class IsNewUserBean extends RootJavaBean {
}
