/*
 * Progress dialog whose look is set by the theme passed to the constructor. myShow works on the
 * dialog it is given, not on this: it sets the layout, fills or hides the message, sets the cancel
 * rules, shows the dialog and returns it.
 */
package com.quasalin.www.http;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasalin.www.R;

/**
 * 加载中的进度对话框（转圈加提示文字）
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示进度对话框
     *
     * @param dialog         要显示的对话框
     * @param message        提示文字，为空时不显示文字
     * @param cancelable     是否可以按返回键取消
     * @param cancelListener 取消时的监听，可以为null
     */
    public CustomProgress myShow(CustomProgress dialog, String message, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        // The content view must be set before findViewById, because the message TextView exists
        // only in this layout.
        dialog.setContentView(R.layout.dialog_custom_progress);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvCustomProgressMessage);
        // A null or "" message hides the text view, leaving only the spinner.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        // A touch outside never closes the dialog. Only the back key can cancel it, and only when
        // cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        // A null listener is accepted, and cancelling then just dismisses the dialog.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Returns the same dialog that was passed in, so the caller can keep it and dismiss it
        // later.
        return dialog;
    }
}
