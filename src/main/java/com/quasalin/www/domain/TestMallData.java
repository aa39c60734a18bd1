/*
 * Plain holder of one URL string and a list of child URL strings.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class TestMallData {

    public String url;
    public ArrayList<String> listSonurl;

}
