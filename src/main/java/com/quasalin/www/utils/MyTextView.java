package com.quasalin.www.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 评价标签：isSelected为true表示下次点击会选中
 */
public class MyTextView extends TextView {

    public boolean isSelected = true;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
