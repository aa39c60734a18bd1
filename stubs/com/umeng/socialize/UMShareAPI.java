// Stand-in for Umeng share/sign-in (com.umeng.socialize.UMShareAPI): third-party sign-in. No
// WeChat, QQ or Weibo client is reachable, so getPlatformInfo and deleteOauth answer through the
// listener's onError with error 2008 (client not installed), as the real SDK does on a device
// without the client.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Action numbers handed to UMAuthListener. */
    static final int ACTION_GET_PROFILE = 2;
    static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, NotInstalled.error(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_DELETE, NotInstalled.error(platform));
    }

    /** No client screen is ever opened, so no result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
