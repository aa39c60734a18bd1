/*
 * Activity that receives WeChat SDK callbacks. On creation and on each new intent, it hands the
 * intent to an IWXAPI, which calls back onReq or onResp. onResp turns the response code into a
 * share-result message, logs it and closes the activity. Requests are only logged.
 */
package com.quasalin.www.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must be created here because onNewIntent relies on it for later callbacks.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest callback intent rather than the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.t(TAG).d(" onReq :" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.t(TAG).d(" baseResp.errStr :" + baseResp.errStr + " baseResp.errCode :" + baseResp.errCode);
        //处理分享回调
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "认证失败";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "亲，分享成功了";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享";
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        // The activity finishes for every response code, including unknown ones.
        finish();
        Logger.t(TAG).d(result);
    }
}
