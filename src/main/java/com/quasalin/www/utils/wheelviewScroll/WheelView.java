/*
 * Draws a list of strings as a vertical wheel straight onto the canvas, with the selection given
 * by initPosition plus totalScrollY, the pixels scrolled since setItems. Dragging changes
 * totalScrollY on the UI thread. A fling schedules an InertiaTimerTask, and alignment runs
 * smoothScroll's task; both run on a shared background executor. smoothScroll's task changes
 * totalScrollY under the view's lock and reaches the UI thread only through handler messages,
 * which redraw, align or post the selection callback. At most one scheduled task per view is held
 * in future, and each new gesture cancels the old one first.
 */
package com.quasalin.www.utils.wheelviewScroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件（户型选择）：上下拖动或快速滑动，停下后对齐到最近的一项并回调选中项
 */
public class WheelView extends View {

    /**
     * 刷新界面
     */
    static final int MSG_INVALIDATE = 1000;
    /**
     * 惯性滚动结束，对齐到最近的一项
     */
    static final int MSG_SCROLL_LOOP = 2000;
    /**
     * 已对齐，回调选中项
     */
    static final int MSG_SELECTED_ITEM = 3000;

    /**
     * 可见的条目数（奇数，中间一项为选中项）
     */
    private static final int VISIBLE_COUNT = 7;
    /**
     * 行高 = 文字高度 * 倍数
     */
    private static final float LINE_SPACING_MULTIPLIER = 2.0f;

    /**
     * Rows in display order; setItems stores the given list itself, not a copy.
     */
    List<String> items = new ArrayList<>();
    /**
     * 初始选中项
     */
    int initPosition;
    /**
     * 相对初始选中项滚动的总距离，向上为正
     */
    volatile int totalScrollY;
    /**
     * 是否循环滚动
     */
    boolean isLoop = false;
    /**
     * 每一项的高度
     */
    float itemHeightOuter;

    OnItemSelectedListener onItemSelectedListener;

    /**
     * Created on the constructing thread's looper, normally the UI thread, so background tasks
     * redraw and call back through it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SCROLL_LOOP:
                    smoothScroll();
                    break;
                case MSG_SELECTED_ITEM:
                    if (onItemSelectedListener != null) {
                        // Posted to the view's own queue, and only when a listener is set.
                        post(onItemSelectedRunnable);
                    }
                    break;
            }
        }
    };

    /**
     * 滚动计时用的后台线程（所有WheelView共用，守护线程）
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // One thread runs the tasks of every wheel, so tasks from different wheels take turns.
            Thread thread = new Thread(r, "WheelView");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The single pending or running task of this view; cancelFuture clears it.
     */
    private ScheduledFuture<?> future;
    private final OnItemSelectedRunnable onItemSelectedRunnable = new OnItemSelectedRunnable(this);
    private GestureDetector gestureDetector;

    private Paint paintOuter;
    private Paint paintCenter;
    private Paint paintLine;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(0xffd5d5d5);
        Rect rect = new Rect();
        paintCenter.getTextBounds("星期", 0, 2, rect);
        // Row height is twice the larger of the sample text's bounds and the text size; e.g. with
        // 54 px text and smaller bounds, rows are 108 px.
        itemHeightOuter = Math.max(rect.height(), textSize) * LINE_SPACING_MULTIPLIER;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //惯性滚动
                cancelFuture();
                // Replaces any running task with one that starts at once and repeats 5 ms after
                // each run, given the fling velocity.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /**
     * 设置条目与初始选中项
     */
    public void setItems(List<String> items, int initPosition) {
        // Stops any running task first so it no longer moves the old list, then resets scrolling
        // to initPosition.
        cancelFuture();
        this.items = items;
        this.initPosition = initPosition;
        synchronized (this) {
            this.totalScrollY = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 当前选中项的位置
     */
    public int getSelectedPosition() {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        // Rounds the scrolled rows: itemHeight 100, initPosition 2 and totalScrollY 260 give 2 +
        // round(2.6) = 5. Looping wraps negatives, e.g. -1 of 4 rows gives 3, and the result is
        // finally clamped to the list.
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            position = ((position % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    /**
     * 当前选中项的文字
     */
    public String getSelectedItem() {
        int position = getSelectedPosition();
        // Returns null when there are no items.
        return position < 0 ? null : items.get(position);
    }

    void cancelFuture() {
        // Cancels with interrupt; smoothScroll's own task also calls this once it has finished.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * 对齐到最近的一项
     */
    private void smoothScroll() {
        cancelFuture();
        // Positive remainder of the scroll within one row, even for negative totals: itemHeight
        // 100 and totalScrollY -30 give 70, so the wheel moves 30 forward to 0; 230 gives 30, so
        // it moves back 30 to 200.
        int offset = (int) (((totalScrollY % itemHeightOuter) + itemHeightOuter) % itemHeightOuter);
        final int distance = offset > itemHeightOuter / 2 ? (int) (itemHeightOuter - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new Runnable() {
            int remaining = distance;

            @Override
            public void run() {
                if (remaining == 0) {
                    cancelFuture();
                    handler.sendEmptyMessage(MSG_SELECTED_ITEM);
                    return;
                }
                // Moves 10 percent of what is left, at least 1 px, so the motion slows and still
                // ends exactly: 30 left steps 3, then 2 of the remaining 27, and so on.
                int step = (int) (remaining * 0.1f);
                if (step == 0) {
                    step = remaining < 0 ? -1 : 1;
                }
                // Locked because drags on the UI thread also change totalScrollY.
                synchronized (WheelView.this) {
                    totalScrollY += step;
                }
                remaining -= step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall unless the parent fixes the height; the width follows the default spec
        // handling.
        int height = (int) (itemHeightOuter * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        //选中区域的上下两条线
        canvas.drawLine(0, centerY - itemHeightOuter / 2, getWidth(), centerY - itemHeightOuter / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeightOuter / 2, getWidth(), centerY + itemHeightOuter / 2, paintLine);

        // floor keeps itemOffset in [0, itemHeight) even for a negative scroll, e.g. -30 with
        // itemHeight 100 gives row -1 and offset 70.
        int scrolledItems = (int) Math.floor(totalScrollY / itemHeightOuter);
        float itemOffset = totalScrollY - scrolledItems * itemHeightOuter;
        // Draws 4 rows on each side of the center, one more than fit, so rows sliding in at the
        // edges are painted.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + scrolledItems + k;
            if (isLoop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float itemCenterY = centerY + k * itemHeightOuter - itemOffset;
            // Only a row whose center is less than half a row from the middle gets the dark paint;
            // at totalScrollY 250 with itemHeight 100, both neighbors sit exactly 50 px away and
            // stay gray.
            Paint paint = Math.abs(itemCenterY - centerY) < itemHeightOuter / 2 ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so this puts the text's visual middle on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so that fling is known when the ACTION_UP case decides whether to align.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen Y, which does not change when the view itself moves.
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                synchronized (this) {
                    // A finger moving up gives a positive dy and increases totalScrollY.
                    totalScrollY += (int) dy;
                    if (!isLoop) {
                        //不能滚出第一项和最后一项
                        int top = (int) (-initPosition * itemHeightOuter);
                        int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling leaves movement to its own task; otherwise the release aligns right
                // away.
                if (!fling) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 选中项变化的回调
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
