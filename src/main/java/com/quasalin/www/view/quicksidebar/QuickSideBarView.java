/*
 * Draws a column of letters, each in an equal slice of the view's height, and maps a touch's Y to
 * a slice index. Moving onto a new slice highlights it and reports the letter, index and touch Y.
 * The listener is also told when touching starts and stops. The list may be replaced at any time;
 * drawing and hit testing both read the current list.
 */
package com.quasalin.www.view.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：竖排显示字母，手指按下或滑动时通过 OnQuickSideBarTouchListener 回调当前字母
 */
public class QuickSideBarView extends View {

    private OnQuickSideBarTouchListener listener;
    private List<String> letters = new ArrayList<>();
    /**
     * Index of the highlighted letter; -1 means none, which is set again on every release or
     * cancel.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        // Stores the caller's list itself and redraws.
        this.letters = letters;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Zero letters gives a slot height of 0 instead of dividing by zero.
        return letters.size() == 0 ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#C8A063") : Color.parseColor("#666666"));
            // Centers each letter in its slot: half the slot minus the midpoint of ascent and
            // descent puts the text's middle on the slot center.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.size() == 0) {
            return false;
        }
        // With height 260 and 26 letters each slot is 10, so a touch at y 35 gives index 3.
        int index = (int) (event.getY() / itemHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The letter callback fires only when the finger enters a different valid slot;
                // touches above or below the column are ignored.
                if (index >= 0 && index < letters.size() && index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index), index, (int) event.getY());
                    }
                    invalidate();
                }
                // onLetterTouching(true) is sent on every DOWN and MOVE, even when the letter
                // doesn't change.
                if (listener != null) {
                    listener.onLetterTouching(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                invalidate();
                break;
        }
        // Returning true for every event, once letters exist, keeps the whole gesture coming to
        // this view.
        return true;
    }
}
