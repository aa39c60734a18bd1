/*
 * resultValue wraps only one String id inside the nested ResultValue.
 */
package com.quasalin.www.domain;

/**
 * 类描述：添加收藏之后
 */

public class CollectionAddInfo extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public String id;
    }
}
