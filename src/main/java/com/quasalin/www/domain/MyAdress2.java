/*
 * Address list with the same fields as MyAdress; entries are non-static inner classes, so each
 * needs an enclosing MyAdress2 instance.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;

public class MyAdress2 extends RootJavaBean  {
    public ArrayList<ResultValue> resultValue;

     public class ResultValue{

         public String  addressDetail;

         public String addressId;

         public String area;
         public String areaId;

         public String cellNum;

         public String city;
         public String cityId;

         /**
          * Reads false unless set, being a primitive boolean.
          */
         public boolean isDefault;

         public String province;
         public String provinceId;

         public String receiver;

         public String region;
         public String userId;



     }
}
