/*
 * Holds the cost of one delivery mode as text, not as a number.
 */
package com.quasalin.www.domain;

/**
 * 配送方式及其费用
 */
public class DistributionMode {
    // 费用
    private String cost;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
