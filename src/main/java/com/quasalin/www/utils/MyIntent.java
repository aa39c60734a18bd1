package com.quasalin.www.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 不带参数地打开一个页面
 */
public class MyIntent {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
