// Stand-in for the XLHRatingBar library (com.example.xlhratingbar_lib.XLHRatingBar): a row of five
// star ImageViews, none lit at first. Tapping the n-th star lights stars 1..n and tells the
// OnRatingChangeListener the count n; setCountSelected(n) lights them from code. Can be built in
// code or inflated from a layout.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private static final int COUNT_NUM = 5;

    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT_NUM; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    countSelected = count;
                    showStars();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(countSelected);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < COUNT_NUM; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < countSelected
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
