package com.quasalin.www.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 商品详情的上下两页布局（仿淘宝）：第一个子View为上页（商品），第二个为下页（图文详情）。
 * 上页滑到底部后继续上拉进入下页，下页在顶部时继续下拉回到上页。
 */
public class TBLayout extends ViewGroup {

    /**
     * 当前显示上页
     */
    public static final int SCREEN_HEADER = 11;
    /**
     * 当前显示下页
     */
    public static final int SCREEN_FOOTER = 12;

    private static final int DURATION = 400;

    private View header;
    private View footer;
    private OnPullListener onPullListener;
    private OnPageChangedListener onPageChangedListener;

    private Scroller scroller;
    private int touchSlop;
    private int currentScreen = SCREEN_HEADER;
    private float downY;
    private float lastY;
    private boolean isDragging = false;

    public TBLayout(Context context) {
        super(context);
        init(context);
    }

    public TBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void setOnContentChangeListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = getChildAt(0);
        footer = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //每一页都占满整个布局
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        //上页在上，下页紧接其下
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (scroller.isFinished() && !isDragging) {
            scrollTo(0, currentScreen == SCREEN_FOOTER ? height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null || footer == null || onPullListener == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (currentScreen == SCREEN_HEADER && dy < -touchSlop && onPullListener.headerFootReached(ev)) {
                    //上页到底继续上拉
                    isDragging = true;
                } else if (currentScreen == SCREEN_FOOTER && dy > touchSlop && onPullListener.footerHeadReached(ev)) {
                    //下页到顶继续下拉
                    isDragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || footer == null) {
            return super.onTouchEvent(ev);
        }
        int height = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    return true;
                }
                int scrollY = getScrollY() - (int) (ev.getY() - lastY);
                //只在两页之间移动
                scrollY = Math.max(0, Math.min(height, scrollY));
                scrollTo(0, scrollY);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    //拖动超过五分之一高度则切换页面，否则回弹
                    int target;
                    if (currentScreen == SCREEN_HEADER) {
                        target = getScrollY() > height / 5 ? SCREEN_FOOTER : SCREEN_HEADER;
                    } else {
                        target = getScrollY() < height - height / 5 ? SCREEN_HEADER : SCREEN_FOOTER;
                    }
                    scrollToScreen(target);
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollToScreen(int screen) {
        int toY = screen == SCREEN_FOOTER ? getHeight() : 0;
        scroller.startScroll(0, getScrollY(), 0, toY - getScrollY(), DURATION);
        invalidate();
        if (screen != currentScreen) {
            currentScreen = screen;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(screen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 判断上页是否到底、下页是否到顶
     */
    public interface OnPullListener {
        boolean headerFootReached(MotionEvent event);

        boolean footerHeadReached(MotionEvent event);
    }

    /**
     * 页面切换：SCREEN_HEADER(11)上页，SCREEN_FOOTER(12)下页
     */
    public interface OnPageChangedListener {
        void onPageChanged(int stub);
    }
}
