/*
 * Holds one string set in the constructor; with no setter, it is only read through the getter
 * afterwards.
 */
package com.quasalin.www.domain;

/**
 * 类描述：控制收藏在fragment上更新参数的位置
 */

public class CollectionStatus {
    private String collectionStatus;
    public CollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

}
