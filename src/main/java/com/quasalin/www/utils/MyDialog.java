package com.quasalin.www.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quasalin.www.R;

/**
 * 居中显示的对话框，内容为传入的View；创建后由调用者show()
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View view) {
        super(context, R.style.shareDialog_style);
        setContentView(view);
    }
}
