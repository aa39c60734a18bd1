// Stand-in for Umeng share/sign-in (com.umeng.socialize.utils.SocializeUtils): the dialog helper
// the share callbacks use.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    /** Closes the dialog if there is one and it is showing. */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
