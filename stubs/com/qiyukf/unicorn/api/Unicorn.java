// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn): the Qiyu chat
// servers are not rebuilt, so the user info goes nowhere, no chat screen opens and no
// conversation is shown.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static void setUserInfo(YSFUserInfo info) {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
