// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing
// stand-in: no WeChat client or pay service is reachable, so a pay request (PayReq) is answered
// unpaid. sendReq opens the app's <package>.wxapi.WXPayEntryActivity, as WeChat does, carrying
// errCode ERR_USER_CANCEL (-2), and handleIntent hands that answer to the screen's onResp.
// Nothing in the app can make it answer paid: only a test in this package can, through the
// package-private payAnswer below.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * TEST ONLY: the errCode a pay request is answered with. Stays ERR_USER_CANCEL (unpaid) in
     * the app; a test placed in package com.tencent.mm.sdk.openapi (src/test/java) may set it to
     * BaseResp.ErrCode.ERR_OK to follow the paid path, and should set it back afterwards.
     */
    static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    static final String EXTRA_ERR_STR = "wxapi_resp_errstr";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            int answer = payAnswer;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_ERR_CODE, answer);
            intent.putExtra(EXTRA_ERR_STR, answer == BaseResp.ErrCode.ERR_OK ? "" : "未支付");
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
