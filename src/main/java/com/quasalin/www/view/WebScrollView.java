/*
 * A WebView that passes each scroll offset change to one optional listener, with the new and old
 * positions.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动距离的WebView（标题栏渐变）
 */
public class WebScrollView extends WebView {

    private ScrollViewListener scrollViewListener;

    public WebScrollView(Context context) {
        super(context);
    }

    public WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Called after the superclass has handled the change; with no listener set, the change is
        // simply not reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 滚动距离的回调
     */
    public interface ScrollViewListener {
        void onScrollChanged(WebScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
