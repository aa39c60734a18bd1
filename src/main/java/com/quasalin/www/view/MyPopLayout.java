/*
 * RelativeLayout that takes touch events away from its children once a move travels further
 * rightward than vertically from the press point. The press coordinates are stored on down and
 * compared on each move. Up and all other actions leave the children in charge.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 地址的上下左右滚动
 */
public class MyPopLayout extends RelativeLayout {

    /**
     * Static, so the press x is shared by every instance of this layout.
     */
    public static float xDown = 0.0f;
    float yDown = 0.0f;


    public MyPopLayout(Context context) {
        super(context);
    }

    public MyPopLayout(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean value = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //获取到当前的所有点中的第一个
                xDown = ev.getX();
                yDown = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //相对于xDown的偏差，才是x移动的距离
                float xMove = ev.getX();
                //y移动的距离
                float yMove = ev.getY();

                float yDiff = Math.abs(yDown - yMove);
                float xDiff = xMove - xDown;
                // Only rightward swipes qualify because xDiff is signed and a leftward move stays
                // negative. For example, a down at (0,0) followed by a move to (30,10) gives 10 <
                // 30, so the event is intercepted.
                if (yDiff<xDiff) {
                    value = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return value;
    }


}
