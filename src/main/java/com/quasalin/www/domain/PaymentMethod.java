/*
 * Holds one payment-method option in a single string field named cost.
 */
package com.quasalin.www.domain;

/**
 * 支付方式中的一项
 */
public class PaymentMethod {
    // 名称
    private String cost;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
