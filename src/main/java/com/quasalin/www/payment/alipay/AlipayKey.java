/*
 * Holds the Alipay merchant partner ID, seller account and RSA private key as string constants.
 */
package com.quasalin.www.payment.alipay;

public class AlipayKey {

    //商户PID
    public static final String PARTNER = "YOUR_PARTNER_ID";
    //商户收款账号
    public static final String SELLER = "YOUR_SELLER_ID";
    //商户私钥
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

}
