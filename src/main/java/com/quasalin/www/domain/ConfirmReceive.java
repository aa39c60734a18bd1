/*
 * resultValue is a primitive boolean that reads false when unset.
 */
package com.quasalin.www.domain;

/**
 * 类描述：确认收货
 */

public class ConfirmReceive extends RootJavaBean {
    public boolean resultValue;
}
