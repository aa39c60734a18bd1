/*
 * Shrinks pages as they move away from the center and can also fade and turn them around the Y
 * axis. Each effect grows with distance up to one page away and stays at its limit beyond that.
 */
package com.quasalin.www.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 首页明星专家ViewPager的切换效果：两侧页面缩小，可选半透明、旋转
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATE = 15f;

    private boolean hasAlpha = true;
    private boolean hasRotate = true;

    /**
     * @param hasAlpha  两侧页面是否半透明
     * @param hasRotate 两侧页面是否旋转
     */
    public void setType(boolean hasAlpha, boolean hasRotate) {
        this.hasAlpha = hasAlpha;
        this.hasRotate = hasRotate;
    }

    @Override
    public void transformPage(View page, float position) {
        //position：当前页为0，左边一页为-1，右边一页为1
        float offset = Math.min(1f, Math.abs(position));
        // offset is |position| capped at 1. For position -0.5, offset is 0.5: scale is 0.925,
        // alpha 0.75 and rotationY +7.5.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (hasAlpha) {
            page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        }
        if (hasRotate) {
            // Pages on the left turn positive and pages on the right negative, up to 15 degrees at
            // one page away. With hasAlpha or hasRotate false, that property is never set and
            // keeps any earlier value.
            page.setRotationY(position < 0 ? MAX_ROTATE * offset : -MAX_ROTATE * offset);
        }
    }
}
