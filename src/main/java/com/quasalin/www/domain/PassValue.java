/*
 * Holds one static productId shared across the process; each write replaces it for every reader.
 */
package com.quasalin.www.domain;

/**
 * 存value数据
 */

public class PassValue {
    public static int productId;
}
