/*
 * Response holder with a plain string result and an extras type that declares no fields.
 */
package com.quasalin.www.domain;

//领取优惠券
public class ShoppingCartUseGetcouponData extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public ShoppingCartUseGetcouponData() {
    }

    public static class Extras {
    }
}
