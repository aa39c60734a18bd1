package com.quasalin.www.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口（首页客服、新人礼包、品牌筛选、专家筛选、图库筛选等共用）
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
