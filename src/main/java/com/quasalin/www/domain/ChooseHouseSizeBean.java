/*
 * Serializable holder of a house type string, an area string and two booleans that start false.
 */
package com.quasalin.www.domain;

import java.io.Serializable;

public class ChooseHouseSizeBean implements Serializable {
    public String houseTypoe;
    public boolean isSelected;
    public boolean isCurrent;
    public String area;
}
