/*
 * Holder whose resultValue wraps one record of ids, a type, a deleted flag and two timestamps, all
 * kept as strings.
 */
package com.quasalin.www.domain;

public class AddCollectionData extends  RootJavaBean{

    public ResultValue resultValue;

    public class ResultValue {
        public String id;
        public String userId;
        public String type;
        public String createTime;
        public String updateTime;
        public String deleted;
    }
}
