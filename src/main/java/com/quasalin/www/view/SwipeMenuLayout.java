/*
 * Shows menu views beside a content view and reveals them by scrolling the whole layout left.
 * Child 0 is measured and laid out to fill the view; every later child is placed past the right
 * edge, and their summed width sets how far the layout may scroll. Touch handling turns a
 * horizontal drag into scrollX between 0 and menuWidth, then animates to fully open or closed on
 * release. A static field holds the one open instance shared by all instances, so a touch on
 * another row closes it.
 */
package com.quasalin.www.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局：第一个子View是内容，其后的子View是菜单（如删除按钮），排在内容右边。
 * 向左滑动露出菜单，向右滑动或点击内容关闭；同一时间只展开一个。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * 当前展开的那一个
     */
    private static SwipeMenuLayout openedView;

    private int touchSlop;
    /**
     * Sum of the menu children's widths, recomputed in every onMeasure; zero turns swiping off.
     */
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean isSwiping = false;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        View content = getChildAt(0);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        //菜单与内容等高
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A positive width is used exactly; wrap_content, match_parent and zero all fall back
            // to UNSPECIFIED, so the menu takes its own width. Its height is forced to the
            // content's height.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // Only the content decides this view's size; the menus lie outside these bounds until
        // scrolled in.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getChildAt(0);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // Menus start at the right edge and follow each other, so a scrollX of menuWidth brings
        // all of them into view.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                isSwiping = false;
                //按下其他条目时关闭已展开的
                if (openedView != null && openedView != this) {
                    // Touching any other row closes the open one, which keeps at most one
                    // expanded.
                    openedView.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Intercepts only when menus exist and the drag is past touchSlop and more
                // horizontal than vertical, so taps and vertical scrolls reach the content and the
                // parent.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isSwiping = true;
                    // Stops a scrolling parent such as a list from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                //展开时点击内容区域：关闭并拦截这次点击
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // The visible content spans 0 to width - scrollX. A tap there while open
                    // closes the menu and is consumed, so the content gets no click.
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting DOWN here makes this view receive the rest of the gesture when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        isSwiping = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastX = ev.getX();
                    }
                    return true;
                }
                // Follows the finger by the change since the last event, clamped to 0..menuWidth.
                // With menuWidth 180, scrollX 50, lastX 200 and x 170, the new scrollX is 80.
                int scrollX = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    isSwiping = false;
                    //超过菜单宽度的三分之一则展开
                    if (getScrollX() > menuWidth / 3) {
                        // The threshold is a third of menuWidth: at 180, a release at scrollX 70
                        // expands and one at 50 closes.
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void smoothExpand() {
        // Registered before the animation so a DOWN on another row can close it mid-animation.
        openedView = this;
        smoothScrollTo(menuWidth);
    }

    private void smoothClose() {
        if (openedView == this) {
            openedView = null;
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int toX) {
        // Cancels a running animation first so two animators don't fight over scrollX; each run
        // lasts 200 ms from the current position.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), toX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    /**
     * 立即关闭菜单（无动画），如删除条目前
     */
    public void quickClose() {
        if (openedView == this) {
            openedView = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openedView == this) {
            // Drops the static reference so a detached view is no longer treated as the open one.
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}
