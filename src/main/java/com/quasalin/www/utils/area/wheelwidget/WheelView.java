/*
 * Draws a vertical wheel whose rows are real Views from a WheelViewAdapter. The rows live in an
 * off-screen LinearLayout holding only a window of rows around currentItem, painted through a
 * translated canvas so the current row sits in the center. Dragging and the Scroller-driven fling
 * both feed pixel deltas into doScroll, which adds them to scrollingOffset and changes currentItem
 * each time a full row height is crossed. When motion stops, justify animates the rest of the
 * offset to the nearest row, and finishScrolling closes the start/end listener pair.
 * setNextMessage clears any pending step before queueing the next one, so a single animation chain
 * runs at a time.
 */
package com.quasalin.www.utils.area.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quasalin.www.utils.area.wheelwidgetadapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择用的滚轮：条目由WheelViewAdapter提供View，拖动或快速滑动后对齐到最近的一项。
 * 当前项变化时回调OnWheelChangedListener，点击条目回调OnWheelClickedListener，
 * 滚动开始/结束回调OnWheelScrollListener。
 */
public class WheelView extends View {

    /**
     * Initial visibleItems; it sets both the measured height (rows times itemHeight) and the size
     * of the built row window.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Fling step: once the scroller finishes, the handler moves on to justify.
     */
    private static final int MESSAGE_SCROLL = 0;
    /**
     * Alignment step: once the scroller finishes, the handler ends the scroll.
     */
    private static final int MESSAGE_JUSTIFY = 1;
    private static final int SCROLL_DURATION = 400;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Pixel height of one row, taken from the current row's measured View; while it is zero,
     * scrolling, taps and drawing do nothing.
     */
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;

    /**
     * 当前可见条目的容器，只用来测量和绘制
     */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the first child in itemsLayout; it may be negative, since padding rows fill
     * positions outside the data.
     */
    private int firstItem;
    /**
     * Set whenever currentItem or the data changes, so onDraw rebuilds the row window before
     * painting.
     */
    private boolean itemsDirty = true;

    /**
     * 当前项相对中间位置的偏移，向下为正
     */
    private int scrollingOffset;
    /**
     * True between the start and end scroll callbacks; it keeps each callback of the pair from
     * firing twice and blocks taps while moving.
     */
    private boolean isScrollingPerformed;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Scroller Y already turned into doScroll deltas; it is reset to 0 before each fling or
     * justify because both start the scroller at 0.
     */
    private int lastScrollY;
    /**
     * Y of the last ACTION_MOVE applied, so each move scrolls only by the new distance.
     */
    private float lastTouchY;

    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * Any adapter data notification rebuilds the rows and clamps currentItem.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    /**
     * Each message reads the scroller's newest Y and applies the change since the last step. While
     * the scroller runs, the same message is re-queued with no delay; once it ends, a fling goes
     * on to justify and a justify ends the scroll.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // lastScrollY minus the current Y, so a scroller moving toward negative Y scrolls the
            // wheel down (positive offset).
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        linePaint = new Paint();
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //快速滑动
                lastScrollY = 0;
                // The velocity is negated: a downward fling (positive velocityY) makes the
                // scroller run toward negative Y, which the handler turns into positive, downward
                // deltas. The bounds are practically unlimited; doScroll stops the scroller at the
                // first or last row.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                startScrolling();
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //点击条目
                if (itemHeight > 0 && !isScrollingPerformed) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // Rounds the distance from the center to the nearest row, with halves going
                    // away from zero: with itemHeight 40 and height 200, y 150 gives (50+20)/40 =
                    // 1 row below, y 110 gives 0, and y 60 gives (-40-20)/40 = -1.
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    int index = currentItem + items;
                    if (isValidItemIndex(index)) {
                        notifyClickListenersAboutClick(index);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Moves the data observer from the old adapter to the new one and jumps to row 0 without
     * notifying change listeners.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        scrollingOffset = 0;
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Changes both the measured height and how many rows buildItems creates, so layout and rows
     * are redone.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps index into range, e.g. 15 with 10 rows becomes 9, and does nothing when there is no
     * data. A real change drops any partial offset, marks the rows dirty and passes the old and
     * new index to change listeners.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    /**
     * 数据变化，重建条目
     */
    private void invalidateWheel() {
        // When the data shrank, pulls currentItem back to the last row, e.g. 3 rows and item 5
        // give 2; empty data gives 0. Listeners are not told. requestLayout lets onMeasure rebuild
        // and remeasure with the new rows.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    private boolean isValidItemIndex(int index) {
        return viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount();
    }

    /**
     * 创建当前项上下各visibleItems/2+1项的View
     */
    private void buildItems(int width) {
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // Builds half rows on each side of the current one, one more than the visible half, so
        // partly scrolled rows at the edges exist; with 5 visible, half is 3 and 7 rows are built.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            if (isValidItemIndex(i)) {
                view = viewAdapter.getItem(i, null, itemsLayout);
            } else if (viewAdapter != null) {
                // Indices outside the data get the adapter's empty row, so row positions stay
                // regular.
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        //条目高度取有内容的那一项
        int index = currentItem - firstItem;
        // currentItem - firstItem always equals half, which is the current row's child; if that
        // child measures 0, the previous itemHeight is kept.
        int height = itemsLayout.getChildAt(index).getMeasuredHeight();
        if (height > 0) {
            itemHeight = height;
        }
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // Height is rows times itemHeight, resolved against the parent's spec; it is 0 while no
        // row has been measured.
        int height = itemHeight * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Also rebuilds when the view width changed since the rows were measured, because rows are
        // laid out at that exact width.
        if (itemsDirty || itemsLayout == null || itemsLayout.getWidth() != getWidth()) {
            buildItems(getWidth());
        }
        if (itemHeight == 0) {
            return;
        }
        //当前项画在正中间
        canvas.save();
        // Shifts the canvas so the current row's middle lands at half the view height, assuming
        // every row is itemHeight tall: half 3, itemHeight 40 and height 200 give top = 120 - 80 =
        // 40, moving row 120..160 to 80..120. scrollingOffset then shifts it down.
        int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        //选中区域的上下两条线
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A touch stops any fling or justify in progress and drops its queued steps; the
                // parent is asked not to take over the gesture.
                scroller.forceFinished(true);
                clearMessages();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel since the last move, positive when moving down, matching the
                // direction of scrollingOffset.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }
        // The detector runs before the ACTION_UP check below, so a detected fling has already
        // restarted the scroller and the check does not justify over it.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished() && isScrollingPerformed) {
            //没有快速滑动，直接对齐
            justify();
        }
        // Always claims the event, so later moves and the release keep arriving.
        return handled || true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /**
     * Invalidates even when no scroll was running, so the final position is drawn.
     */
    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    /**
     * 滚动delta像素（向下为正），越过半项以上时切换当前项
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        // Whole rows crossed become count, since the division truncates toward zero: itemHeight
        // 40, offset 0 and delta 90 give count 2, a move two rows back and offset 10 left over.
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = viewAdapter.getItemsCount();
        boolean atEdge = false;
        // Past the first or last row, the move is cut to that end row, the offset is zeroed and
        // the scroller is stopped.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
            atEdge = true;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
            atEdge = true;
        }
        // Saved first because setCurrentItem clears scrollingOffset.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemHeight;
        if (atEdge) {
            //到了第一项或最后一项，不再继续滚动
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        clearMessages();
        lastScrollY = 0;
        // Picks the nearer row: with itemHeight 40 and offset 25 the target becomes -15, and since
        // the handler applies minus the scroller's Y, the offset grows by 15 to 40, which doScroll
        // turns into currentItem - 1 with offset 0. An offset of 10 just returns to 0. At the
        // first row a positive offset, and at the last row a negative one, also returns to 0.
        int offset = scrollingOffset;
        if (offset > itemHeight / 2 && currentItem > 0) {
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
            offset += itemHeight;
        }
        // Tests the unadjusted offset, so a wheel resting exactly on a row ends the scroll at
        // once.
        if (Math.abs(scrollingOffset) > 0) {
            scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    /**
     * Clears pending steps first, so a single animation chain runs.
     */
    private void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }
}
