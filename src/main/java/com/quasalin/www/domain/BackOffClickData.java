/*
 * Standalone pair of a string value and an int position, which start as null and 0.
 */
package com.quasalin.www.domain;

public class BackOffClickData {
    public String bValue;
    public int bPosttion2;

}
