package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Test only: sets the answer the WeChat pay stand-in gives to the next pay requests. */
public class PaidForTest {

    public static void answer(int errCode) {
        WXAPIFactory.payAnswer = errCode;
    }

    public static void unpaid() {
        WXAPIFactory.payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
    }
}
