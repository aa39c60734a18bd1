/*
 * Flash-sale response listing entries with product name, image URL, promotion price, numeric end
 * and sms times, and a String startTime.
 */
package com.quasalin.www.domain;

import java.util.List;

public class HomeFlashSaleBean extends RootJavaBean {

    public List<ResultValue> resultValue;

    public class ResultValue {
        public long endTime;
        public String mainUrl;

        public String prodName;
        public String promotionPrice;

        public long smsTime;
        public String startTime;

    }
}
