package com.quasalin.www.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间显示的提示
 */
public class MyToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
