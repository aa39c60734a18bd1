/*
 * Holds one invoice-type option in a single string field named cost.
 */
package com.quasalin.www.domain;

/**
 * 发票类型中的一项
 */
public class Invoice {
    // 名称
    private String cost;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
