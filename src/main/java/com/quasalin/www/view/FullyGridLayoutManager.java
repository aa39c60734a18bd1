/*
 * Turns on auto-measure so a RecyclerView grid with wrap_content can size itself to all of its
 * items.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌套在ScrollView中的RecyclerView网格：按全部item测量高度（wrap_content）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
