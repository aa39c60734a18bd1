// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.modelbase.BaseResp): the answer
// WeChat hands back to the app's entry screens, with the result codes they switch on.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
