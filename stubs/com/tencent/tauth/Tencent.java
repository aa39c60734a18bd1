// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): no QQ client is reachable, so a share to
// QQ is answered through the listener's onError (client not installed); nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "没有安装QQ客户端", null));
    }
}
