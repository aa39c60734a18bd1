// Stand-in for Umeng share/sign-in (com.umeng.socialize.UMShareConfig): holds the one option the
// callers set before a sign-in.
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
