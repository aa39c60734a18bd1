/*
 * Wraps ViewPager's intercept and touch handling so an IllegalArgumentException thrown during
 * multi-touch is logged and not passed up. In that case the event counts as neither intercepted
 * nor handled.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图用的ViewPager：PhotoView多点缩放时ViewPager会抛出
 * IllegalArgumentException(pointerIndex out of range)，这里捕获掉
 */
public class MyPhotoViewPager extends ViewPager {

    public MyPhotoViewPager(Context context) {
        super(context);
    }

    public MyPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False here means the event is not intercepted and stays with the child view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
