/*
 * Reports every scroll offset change to one listener and turns the stream of changes into start
 * and end events for a second listener. The first change after being idle fires onScrollStart.
 * Each change then pushes back a delayed runnable, which fires onScrollEnd once no change has come
 * for SCROLL_END_DELAY.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页ScrollView：回调滚动距离（标题栏渐变），以及开始滚动、停止滚动（新人礼包图标隐藏/显示）
 */
public class HomeScrollView extends ScrollView {

    /**
     * 停止滚动后多久算作滚动结束（毫秒）
     */
    private static final int SCROLL_END_DELAY = 100;

    private ScrollViewListener scrollViewListener;
    private IonScrollStateChanged ionScrollStateChanged;
    /**
     * True from the first scroll change until scrollEndRunnable runs; it keeps onScrollStart to
     * once per scroll.
     */
    private boolean isScrolling = false;

    /**
     * Posted on this view, so it runs on the UI thread, clears the flag, then calls onScrollEnd.
     */
    private final Runnable scrollEndRunnable = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
            if (ionScrollStateChanged != null) {
                ionScrollStateChanged.onScrollEnd();
            }
        }
    };

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnIonScrollStateCangedListenner(IonScrollStateChanged ionScrollStateChanged) {
        this.ionScrollStateChanged = ionScrollStateChanged;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        // Only a change that finds the view idle starts a new scroll.
        if (!isScrolling) {
            isScrolling = true;
            if (ionScrollStateChanged != null) {
                ionScrollStateChanged.onScrollStart();
            }
        }
        //滚动中不断推迟“滚动结束”
        removeCallbacks(scrollEndRunnable);
        // Changes at 0, 50 and 120 ms give one onScrollEnd at about 220 ms, because each change
        // cancels the pending run.
        postDelayed(scrollEndRunnable, SCROLL_END_DELAY);
    }

    /**
     * 滚动距离的回调
     */
    public interface ScrollViewListener {
        void onScrollChanged(HomeScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * 开始滚动、停止滚动的回调
     */
    public interface IonScrollStateChanged {
        void onScrollStart();

        void onScrollEnd();
    }
}
