package com.quasalin.www.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加入购物车式的抛物线动画：图片从起点沿曲线飞到终点并缩小，结束后显示终点的图标
 */
public class AddCartAnimation {

    /**
     * @param startIv  起点（取它在屏幕上的位置）
     * @param endIv    终点（取它在屏幕上的位置）
     * @param activity 当前界面
     * @param rl       承载飞行图片的布局
     * @param scale    飞到终点时的缩放比例
     * @param imageIv  飞行图片的来源（取它的图片）
     * @param showIv   动画结束后显示的图标
     */
    public static void AddToCart(ImageView startIv, ImageView endIv, Activity activity, final RelativeLayout rl,
                                 final float scale, ImageView imageIv, final ImageView showIv) {
        //飞行的图片
        final ImageView flyIv = new ImageView(activity);
        flyIv.setImageDrawable(imageIv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(startIv.getWidth(), startIv.getHeight());
        rl.addView(flyIv, params);

        //起点、终点相对rl的坐标
        int[] parentLocation = new int[2];
        rl.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        startIv.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        endIv.getLocationInWindow(endLoc);

        float startX = startLoc[0] - parentLocation[0];
        float startY = startLoc[1] - parentLocation[1];
        float toX = endLoc[0] - parentLocation[0] + endIv.getWidth() / 2f - startIv.getWidth() / 2f;
        float toY = endLoc[1] - parentLocation[1] + endIv.getHeight() / 2f - startIv.getHeight() / 2f;

        //贝塞尔曲线，控制点取起点与终点横坐标的中点、起点的纵坐标
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] currentPosition = new float[2];

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);
                flyIv.setTranslationX(currentPosition[0]);
                flyIv.setTranslationY(currentPosition[1]);
                //逐渐缩小到scale
                float s = 1 - (1 - scale) * animation.getAnimatedFraction();
                flyIv.setScaleX(s);
                flyIv.setScaleY(s);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl.removeView(flyIv);
                showIv.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }
}
