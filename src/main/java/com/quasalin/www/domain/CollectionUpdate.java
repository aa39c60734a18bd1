/*
 * Pairs an int position with a type string, both public and both set by the constructor.
 */
package com.quasalin.www.domain;

/**
 * 类描述：收藏后更新
 */

public class CollectionUpdate {
    public int pos;
    public String type;

    public CollectionUpdate(int pos, String type) {
        this.pos = pos;
        this.type = type;
    }
}
