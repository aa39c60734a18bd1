/*
 * Holds one areaName string and nothing else.
 */
package com.quasalin.www.domain;

public class IsBigAreaCity {
    //{"areaName":"华东"}
    public String areaName;
}
