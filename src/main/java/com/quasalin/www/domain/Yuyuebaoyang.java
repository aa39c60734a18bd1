/*
 * Holder for a list of items under extras, each with name, id, price, image URL and link URL, all
 * kept as strings.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

//预约保养栏目
public class Yuyuebaoyang extends RootJavaBean {

    public Extras extras;

    public Yuyuebaoyang() {}

    public class Extras{
        public ArrayList<YuyueItem> list;
    }

    public class YuyueItem{
        public String price;
        public String imgUrl;
        public String linkUrl;
        public String name;
        public String id;
    }

}
