/*
 * Keeps a static list of Activities so finishAll can finish every one still open and then empty
 * the list.
 */
package com.quasalin.www.utils.mineutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity，退出登录时一次全部关闭
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的Activity
     */
    public static void finishAll() {
        // Loops over a copy so the list may change during the loop without a
        // ConcurrentModificationException; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
