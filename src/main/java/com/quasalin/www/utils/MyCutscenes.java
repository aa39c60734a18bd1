package com.quasalin.www.utils;

import android.app.Activity;

/**
 * 页面切换动画，在startActivity或finish之后调用
 */
public class MyCutscenes {

    /**
     * 进入新页面
     */
    public static void myEntryAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /**
     * 退出当前页面
     */
    public static void myOutAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * 进入从底部弹出的页面（如验证码登录）
     */
    public static void myBottomEntryAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 退出从底部弹出的页面
     */
    public static void myBottomOutAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
