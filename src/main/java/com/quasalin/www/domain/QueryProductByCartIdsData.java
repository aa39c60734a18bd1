/*
 * Models a list of cart entries, each with region, area, user, quantity, product id, status, a
 * product item holding prodCount, four regional prices, type and promotion status, and a list of
 * installation services.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 订单填写页面
 */
public class QueryProductByCartIdsData extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {

        public int id;
        public String regionName;
        public String area;
        public String userId;
        public int quantity;
        public boolean isChangeInstallationService;
        public int productId;
        public ProdItem prodItem;
        public String prodStatus;
        public List<InstallationServicess> installationServicess;

        public class ProdItem {

            public int prodCount;
            public double huadongPrice;
            public double huabeiPrice;
            public double huananPrice;
            public double zhongxiPrice;
            public int prodType;
            public int promotionStatus;
        }

        public class InstallationServicess {

            public int id;
            public int prodItemId;
            public String type;
            /**
             * The service price is a string while the item prices are doubles, so combining them
             * needs parsing.
             */
            public String price;
            public String area;
            public String description;
        }
    }
}
