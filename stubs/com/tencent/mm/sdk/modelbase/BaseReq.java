// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.modelbase.BaseReq): the base of
// a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
