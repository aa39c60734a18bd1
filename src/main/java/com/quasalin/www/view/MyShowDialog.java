/*
 * Builds and shows an AlertDialog that displays the given view full-width at the bottom of the
 * screen, with an animation, and closes when touched outside.
 */
package com.quasalin.www.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quasalin.www.R;

public class MyShowDialog {

    public AlertDialog MyShowDialog(Context mContext, View view) {
        AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.shareDialog_style).create();
        dialog.setCanceledOnTouchOutside(true);
        // Shown first so the window exists; setContentView then swaps the default alert content
        // for the given view.
        dialog.show();

        Window window = dialog.getWindow();
        //设置窗口的内容页面
        window.setContentView(view);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
        //添加动画
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        //设置窗口在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口可以获取焦点
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

}
