// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi.IWXAPIEventHandler): what
// IWXAPI.handleIntent calls with a request or answer carried by the intent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
