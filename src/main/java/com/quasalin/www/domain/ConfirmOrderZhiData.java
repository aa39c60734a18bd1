/*
 * Adds no fields; it has only what RootJavaBean supplies.
 */
package com.quasalin.www.domain;

public class ConfirmOrderZhiData extends RootJavaBean {
}
