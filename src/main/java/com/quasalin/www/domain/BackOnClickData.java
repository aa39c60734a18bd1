/*
 * Carries two int positions and a string value; the positions start at 0.
 */
package com.quasalin.www.domain;

public class BackOnClickData {
    public int oPosttion1;
    public int oPosttion2;
    public String oValue;
}
