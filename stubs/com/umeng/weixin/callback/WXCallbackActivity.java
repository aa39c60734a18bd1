// Stand-in for Umeng share/sign-in (com.umeng.weixin.callback.WXCallbackActivity): the base of
// the screen WeChat returns to. No WeChat client answers, so it adds nothing to Activity.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
