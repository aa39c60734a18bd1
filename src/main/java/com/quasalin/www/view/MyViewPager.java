/*
 * Adds no behavior to ViewPager; both constructors pass straight through, so it acts as a plain
 * ViewPager.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品详情页的ViewPager（商品、详情、评价）
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
