/*
 * Wraps one PayName string, set through the constructor and left public.
 */
package com.quasalin.www.domain;

// 订单支付成功后跳转数据
public class PaySuccessData {
    public String PayName;

    public PaySuccessData(String PayName) {
        this.PayName = PayName;
    }
}
