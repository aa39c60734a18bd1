/*
 * Callback for a letter index bar, reporting the chosen letter with its position and y, plus the
 * touch state.
 */
package com.quasalin.www.view.quicksidebar;

public interface OnQuickSideBarTouchListener {
    //返回索引
    void onLetterChanged(String letter, int position, int y);

    //返回弹起事件
    void onLetterTouching(boolean touching);
}
