// Part of the Umeng share/sign-in stand-in: the one answer it gives. No WeChat, QQ or Weibo
// client is reachable, so every request fails with error 2008 ("client not installed"), the code
// the callers check in getMessage().
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

class NotInstalled {

    static Throwable error(SHARE_MEDIA platform) {
        return new Throwable("错误码：2008 错误信息：没有安装应用 " + platform);
    }
}
