/*
 * Response holder with a string result and an extras type that has no fields.
 */
package com.quasalin.www.domain;

//领取优惠券
public class UseGetcouponData extends RootJavaBean {

    public String resultValue;
    public Extras extras;

    public UseGetcouponData() {
    }

    public static class Extras {
    }
}
