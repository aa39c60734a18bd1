/*
 * resultValue is a list of Serializable items, each with id, name, price, image, house type and
 * area strings.
 */
package com.quasalin.www.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：     客户主机借口数据
 */

public class ChooseHomeMachineBean extends RootJavaBean {
    public List<ResultValueItem> resultValue;

    public class ResultValueItem implements Serializable {
        public String id;
        public String name;
        public String referencePrice;
        /**
         * roomNum holds "-1" until it is assigned; isSelector is a plain flag that starts false.
         */
        public String roomNum = "-1";
        public String mainImageUrl;
        public String houseType;
        public String area;
        public boolean isSelector;
    }
}
