// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): the Baidu service is not
// rebuilt, so every page and event call records nothing and returns at once.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
