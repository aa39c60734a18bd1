/*
 * Turns on auto-measure so a vertical RecyclerView with wrap_content can size itself to its items.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在ScrollView中的RecyclerView用：按全部item测量高度（wrap_content）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
