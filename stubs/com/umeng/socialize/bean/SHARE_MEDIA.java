// Stand-in for Umeng share/sign-in (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the
// callers name. Their names ("QQ", "WEIXIN", "SINA") are what the sign-in callbacks compare.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
