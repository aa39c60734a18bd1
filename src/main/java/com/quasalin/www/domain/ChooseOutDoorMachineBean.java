/*
 * Its items match ChooseHomeMachineBean's but have no house type or area; roomNum also starts as
 * "-1" and isSelector as false.
 */
package com.quasalin.www.domain;

import java.io.Serializable;
import java.util.List;

public class ChooseOutDoorMachineBean extends RootJavaBean {
    public List<ResultValueItem> resultValue;
    public class ResultValueItem implements Serializable{
        public String id;
        public String name;
        public String referencePrice;
        public String roomNum = "-1";
        public String mainImageUrl;
        public boolean isSelector;
    }

}
