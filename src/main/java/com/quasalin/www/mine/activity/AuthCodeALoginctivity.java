/*
 * Runs a login screen where the user signs in with a phone number and SMS code, or with a QQ,
 * Weibo or WeChat account. Tapping the code link checks the number, starts a background countdown
 * that sends tick messages, and posts a request for a code. Every network reply is wrapped in a
 * Message and sent to the shared handler, which parses the JSON with Gson and branches on what: 1
 * countdown tick, 2 code reply, 3 code-login reply, 4 bind check. The social callback fills
 * typeStr, uid, name and iconurl before the bind check, and case 4 reads them back. A successful
 * login stores the session in SharedPreferencesDAO, sends a broadcast and closes the screen.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.AppCodeLoginData;
import com.quasalin.www.domain.AuthCodeData;
import com.quasalin.www.domain.IsBindPhoneData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyIntent;
import com.quasalin.www.utils.MyOffKeyboard;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.TestMd5;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The listeners that myOnclick attaches use the view fields, so initView has to run first. All
 * network replies reach the UI only through the handler field declared below.
 */
public class AuthCodeALoginctivity extends BaseActivity {

    private LinearLayout llClose;
    private EditText edPhone;
    private ImageView ivClearPhoneNumber;
    private EditText edCode;
    private TextView tvCode;
    private Button btnLogin;
    private LinearLayout llToRegister;
    private TextView tvPasswordLogin;
    private TextView tvForgetPassword;
    private ImageView ivQQ;
    private ImageView ivWeiBo;
    private ImageView ivWeiXin;
    /**
     * Holds the trimmed number most recently accepted for a code request. The countdown and the
     * request both start from this value.
     */
    private String edGetPhoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code_aloginctivity);
        // The config goes on the shared UMShareAPI instance before any icon can be tapped, so
        // every later getPlatformInfo call uses it.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // Order matters here: myOnclick calls setOnClickListener on fields that initView assigns,
        // and reversing the calls would fail on null views.
        initView();
        myOnclick();

    }

    /**
     * Stays null until initView runs. The three social icons, onActivityResult and loginOut all
     * call through it.
     */
    UMShareAPI mShareAPI = null;

    @Override
    public void initView() {
        llClose = findViewById(R.id.llClose);
        edPhone = findViewById(R.id.edPhone);
        ivClearPhoneNumber = findViewById(R.id.ivClearPhoneNumber);
        edCode = findViewById(R.id.edCode);
        tvCode = findViewById(R.id.tvCode);
        btnLogin = findViewById(R.id.btnLogin);
        llToRegister = findViewById(R.id.llToRegister);
        tvPasswordLogin = findViewById(R.id.tvPasswordLogin);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        ivQQ = findViewById(R.id.ivQQ);
        ivWeiBo = findViewById(R.id.ivWeiBo);
        ivWeiXin = findViewById(R.id.ivWeiXin);
        // Caches the same instance that onCreate configured, so the auth flag set there also
        // applies to calls made through this field.
        mShareAPI = UMShareAPI.get(this);
    }
    /**
     * Platform tag in lowercase ("qq", "weixin", "sina") written by umAuthListener.onComplete.
     * Case 4 of the handler sends it to the bind-phone screen.
     */
    private String typeStr = null;
    /**
     * Starts as an empty string but can become null when the platform map has no matching key.
     * onComplete checks for null before making the bind request.
     */
    private String uid = "";
    /**
     * Nickname and avatar URL from the platform data. Either can be null, and case 4 then shows a
     * toast instead of opening the bind screen.
     */
    private String name = null;
    private String iconurl = null;
    /**
     * Copies of the phone and code fields, kept up to date by the two TextWatchers. Each watcher
     * sees only its own field but must check both lengths to colour the login button.
     */
    private String editTextStr = "";
    private String edCodeFuZhiStr = "";

    @Override
    public void myOnclick() {
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the activity finishes, then plays the slide-down
                // exit animation that onBackPressed also uses.
                MyCommonUtils.hintKb(AuthCodeALoginctivity.this);
                finish();
                MyCutscenes.myBottomOutAnim(AuthCodeALoginctivity.this);
            }
        });
        llToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens registration on top of this screen without finishing it, so pressing back
                // returns here.
                startActivity(new Intent(AuthCodeALoginctivity.this, RegisterActivity.class));
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before validation, so stray spaces around a valid number
                // do not make it fail.
                edGetPhoneStr = edPhone.getText().toString().trim();
                boolean isMobileNO = MyRegExp.isMobileNO(edGetPhoneStr);
                if (isMobileNO) {
                    // The link stays disabled until handler case 1 counts secondsLeft down to
                    // zero. This blocks a second countdown thread and a second request while one
                    // is in progress.
                    tvCode.setEnabled(false);
                    new Thread() {
                        public void run() {
                            // Sends 60 ticks, one per second. Worked trace: the first tick shows
                            // "(60s)" and secondsLeft drops to 59, and the sixtieth shows "(1s)"
                            // and drops it to 0, which re-enables the link and resets it to 60.
                            // Sixty ticks therefore make one full cycle.
                            for (int i = 0; i < 60; i++) {
                                try {
                                    //如果不在发送信息则停止60秒计时循环
                                    if (isMessage) {
                                        handler.sendEmptyMessage(1);
                                        Thread.sleep(1000);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        ;
                    }.start();
                    // The request is sent right after the countdown thread starts. httpGetCode
                    // checks the number format again on its own.
                    httpGetCode(edGetPhoneStr);
                } else {
                    Toast.makeText(AuthCodeALoginctivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.t("666").d("登录按钮被点击了>>>");
                String edPhoneStr = edPhone.getText().toString().trim();
                String edCodeStr = edCode.getText().toString().trim();
                // Only emptiness is checked here. httpAppCodeLogin checks the phone format, and
                // the server decides whether the code is valid.
                if (!TextUtils.isEmpty(edPhoneStr) && !TextUtils.isEmpty(edCodeStr)) {
                    httpAppCodeLogin(edPhoneStr, edCodeStr);
                } else {
                    Toast.makeText(AuthCodeALoginctivity.this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthCodeALoginctivity.this, LoginActivity.class));
                MyCutscenes.myEntryAnim(AuthCodeALoginctivity.this);
                finish();
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntent.startActivity(AuthCodeALoginctivity.this,ForgetPasswordActivity.class);
                MyCutscenes.myEntryAnim(AuthCodeALoginctivity.this);
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three icons share umAuthListener, which tells the platforms apart by its
                // platform argument. The same flow therefore applies to QQ, Weibo and WeChat.
                mShareAPI.getPlatformInfo(AuthCodeALoginctivity.this, SHARE_MEDIA.QQ, umAuthListener);
            }
        });
        ivWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareAPI.getPlatformInfo(AuthCodeALoginctivity.this, SHARE_MEDIA.SINA, umAuthListener);
            }
        });
        ivWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareAPI.getPlatformInfo(AuthCodeALoginctivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the new text for the login-button check in both watchers. The focus
                // listener also reads it to decide whether the clear icon shows.
                editTextStr = s.toString();
                if (s.length() > 0) {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                }
                // The code link turns golden only at exactly 11 characters. At 10 or 12 it stays
                // in the hint colour, which matches the format check.
                if (s.length() == 11) {
                    tvCode.setTextColor(getResources().getColor(R.color.golden));
                } else {
                    tvCode.setTextColor(getResources().getColor(R.color.hint));
                }
                // Example: an 11-digit number and a 4-digit code give 11 > 10 and 4 > 3, so the
                // text turns solid white. A 3-digit code leaves it #4Dffffff, which is ARGB white
                // with alpha 0x4D, about 30 percent. The colour is only a visual cue, because the
                // click handler checks emptiness alone.
                if (editTextStr.length() > 10 && edCodeFuZhiStr.length() > 3) {
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnLogin.setTextColor(Color.parseColor("#4Dffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text. This keeps
                // it from appearing next to an unfocused, filled-in field.
                if (hasFocus && editTextStr.length() > 0) {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edCodeFuZhiStr = s.toString();
                // Same test as in the phone watcher. It reads the latest phone text from
                // editTextStr because this watcher only receives the code text.
                if (editTextStr.length() > 10 && edCodeFuZhiStr.length() > 3) {
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnLogin.setTextColor(Color.parseColor("#4Dffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this icon,
                // resets the code link to the hint colour and dims the login button.
                edPhone.setText("");
            }
        });
    }

    /*
     *获取验证码
     */
    private void httpGetCode(String edPhoneStr) {
        // The format is checked again because this method does not rely on its caller having
        // validated the number.
        boolean isMobileNO = MyRegExp.isMobileNO(edPhoneStr);
        if (isMobileNO) {
            String url = HttpUrl.getCode;
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("cellNumber", edPhoneStr);
            hashMap.put("type", "android");
            // The request parameters go through TestMd5.setArgusSet, and the map it returns is
            // what gets sent. Only the phone number and the platform tag "android" are supplied
            // here.
            HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap, AuthCodeALoginctivity.this);
            Logger.t("111").d("加密后myHashMap>>>" + myHashMap);
            for (Map.Entry entry : myHashMap.entrySet()) {
                // Entries whose value is an empty string are left out of the form. Other values
                // are turned into strings by concatenation.
                if (!"".equals(entry.getValue())) {
                    formEncodingBuilder.add((String) entry.getKey(), entry.getValue() + "");
                }
            }
            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, AuthCodeALoginctivity.this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String s) {
                    Log.e("1", "验证码1返回的数据>>>" + s);
                    // The raw reply is not handled in the callback. It is sent as message 2 so the
                    // handler, created on the main thread with the activity, parses it and shows
                    // any toast there.
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = s;
                    handler.sendMessage(message);
                }
            });
        } else {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read by the countdown thread and cleared in onDestroy. It is the only signal that stops the
     * ticks.
     */
    private boolean isMessage = true;

    /**
     * One handler serves every async path, and what selects the branch. secondsLeft belongs to
     * this handler instance, so its value carries over between countdowns and is only reset to 60
     * when it reaches zero.
     */
    private Handler handler = new Handler() {
        int secondsLeft = 60;

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The label is set before the decrement, so the number shown is the number of
                    // seconds left including the current one.
                    tvCode.setText("(" + secondsLeft + "s)重新获取");
                    tvCode.setTextColor(getResources().getColor(R.color.hint));
                    secondsLeft--;
                    if (secondsLeft == 0) {
                        tvCode.setEnabled(true);
                        tvCode.setText("获取验证码");
                        tvCode.setTextColor(getResources().getColor(R.color.golden));
                        secondsLeft = 60;
                    }
                    break;
                case 2:
                    String s2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<AuthCodeData>() {
                    }.getType();
                    AuthCodeData authCodeData = gson2.fromJson(s2, type2);
                    String resultCode = authCodeData.resultCode;
                    // A successful request shows nothing. Only a resultCode other than "00"
                    // produces a failure toast, and the countdown keeps running either way.
                    if (!resultCode.equals("00")) {
                        Toast.makeText(AuthCodeALoginctivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    String s3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<AppCodeLoginData>() {
                    }.getType();
                    AppCodeLoginData appCodeLoginData = gson3.fromJson(s3, type3);
                    String resultCode3 = appCodeLoginData.resultCode;
                    // "00" means the code was accepted. extras.isNew then decides between the
                    // registration follow-up and a normal login.
                    if (resultCode3.equals("00")) {
                        boolean isNew = appCodeLoginData.extras.isNew;
                        if (isNew) {
                            // The number is read again from the field when the reply arrives, not
                            // taken from the request. This screen stays open under
                            // RegisterNextActivity.
                            String edPhoneStr = edPhone.getText().toString().trim();
                            Intent intent = new Intent();
                            intent.setClass(AuthCodeALoginctivity.this, RegisterNextActivity.class);
                            intent.putExtra("cellNumber", edPhoneStr);
                            startActivity(intent);
                        } else {
                            String userId = appCodeLoginData.extras.user.userId;
                            // The chat service gets the user id twice: once with every hyphen
                            // removed and once unchanged.
                            Ntalker.getInstance().login(userId.replace("-", ""), appCodeLoginData.extras.user.userId, 0);
                            Log.e("666", "登录返回的useId" + appCodeLoginData.extras.user.userId);
                            // These six keys hold the session that other screens read. The same
                            // set is written in case 4 for a bound social account.
                            SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(AuthCodeALoginctivity.this);
                            sharedPreferencesDAO.putString("userId", appCodeLoginData.extras.user.userId);
                            sharedPreferencesDAO.putString("token", appCodeLoginData.extras.token);
                            sharedPreferencesDAO.putString("resultCode", appCodeLoginData.resultCode);
                            sharedPreferencesDAO.putString("cellNumber", appCodeLoginData.extras.user.cellNumber);
                            sharedPreferencesDAO.putString("showName", appCodeLoginData.extras.user.showName);
                            sharedPreferencesDAO.putString("headImg", appCodeLoginData.extras.user.headImg);
                            MyCutscenes.myOutAnim(AuthCodeALoginctivity.this);
                            // The session values are written before this broadcast with action
                            // com.loginout.action is sent. The screen then plays its exit
                            // animation and finishes.
                            sendBroadcast(new Intent("com.loginout.action"));
                            finish();
                            MyOffKeyboard.offKeyboard(AuthCodeALoginctivity.this);

                        }
                    } else {
                        // Any resultCode other than "00" is reported to the user as a wrong phone
                        // number or code.
                        Toast.makeText(AuthCodeALoginctivity.this, "手机号或验证码错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    String s4 = (String) msg.obj;
                    Gson gson4 = new Gson();
                    Type type4 = new TypeToken<IsBindPhoneData>() {
                    }.getType();
                    IsBindPhoneData isBindPhoneData = gson4.fromJson(s4, type4);
                    String resultCode4 = isBindPhoneData.resultCode;
                    // Here "00" only means the bind check itself succeeded. extras.isBind then
                    // decides whether the social account already has a phone number.
                    if (resultCode4.equals("00")) {
                        boolean isBind = isBindPhoneData.extras.isBind;
                        // A bound account logs in directly, following the same steps as a
                        // returning code login in case 3.
                        if (isBind) {
                            String userId = isBindPhoneData.extras.user.userId;
                            Ntalker.getInstance().login(userId.replace("-", ""), isBindPhoneData.extras.user.userId, 0);
                            Log.e("666", "登录返回的useId" + isBindPhoneData.extras.user.userId);
                            SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(AuthCodeALoginctivity.this);
                            sharedPreferencesDAO.putString("userId", isBindPhoneData.extras.user.userId);
                            sharedPreferencesDAO.putString("token", isBindPhoneData.extras.token);
                            sharedPreferencesDAO.putString("resultCode", isBindPhoneData.resultCode);
                            sharedPreferencesDAO.putString("cellNumber", isBindPhoneData.extras.user.cellNumber);
                            sharedPreferencesDAO.putString("showName", isBindPhoneData.extras.user.showName);
                            sharedPreferencesDAO.putString("headImg", isBindPhoneData.extras.user.headImg);
                            MyCutscenes.myOutAnim(AuthCodeALoginctivity.this);
                            sendBroadcast(new Intent("com.loginout.action"));
                            finish();
                            MyOffKeyboard.offKeyboard(AuthCodeALoginctivity.this);
                        } else {
                            // The bind screen needs all four values that umAuthListener stored. If
                            // any is null, for example a platform that returned no avatar, the
                            // user gets a toast and stays on this screen.
                            if (typeStr != null && uid != null && name != null && iconurl != null) {
                                Intent intent = new Intent();
                                // These four extras carry the platform tag, uid, nickname and
                                // avatar URL. This screen finishes once the bind screen starts.
                                intent.putExtra("type", typeStr);
                                intent.putExtra("uid", uid);
                                intent.putExtra("nickname", name);
                                intent.putExtra("image", iconurl);
                                intent.setClass(AuthCodeALoginctivity.this, BindPhoneNumberActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(AuthCodeALoginctivity.this, "第三方授权信息不全", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A resultCode other than "00" from the bind check gives a generic
                        // request-failed toast.
                        Toast.makeText(AuthCodeALoginctivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };



    /**
     * Receives the result of getPlatformInfo for all three icons. Only onComplete leads on to a
     * network call, through httpIsBindPhone.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.t("666").d("授权开始的回调");
        }
    @Override
     public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The enum name is mapped to the lowercase tag the server expects, for example QQ
                // becomes "qq". A platform not listed here keeps its enum name.
                typeStr = platform.toString();
                if (typeStr.equals("QQ")) {
                    typeStr = "qq";
                } else if (typeStr.equals("WEIXIN")) {
                    typeStr = "weixin";
                } else if (typeStr.equals("SINA")) {
                    typeStr = "sina";
                }

                // QQ is identified by its "unionid" entry, and the other platforms by "uid".
                // Whichever is read becomes the account key for the bind check.
                if (typeStr.equals("qq")) {
                    uid = data.get("unionid");
                } else {
                    uid = data.get("uid");
                }
                name = data.get("name");
                iconurl = data.get("iconurl");
                String gender = data.get("gender");
                Logger.t("666").d("openid" + data.get("openid"));
                Logger.t("666").d("unionid" + data.get("unionid"));
                Logger.t("666").d("Authorize succeed");
                Logger.t("666").d("type" + typeStr);
                Logger.t("666").d("uid" + uid);
                Logger.t("666").d("name" + name);
                Logger.t("666").d("gender" + gender);
                Logger.t("666").d("iconurl" + iconurl);
                // With no uid there is nothing to look up, so no request is made. typeStr, name
                // and iconurl have already been overwritten by this point.
                if (uid == null) {
                    Toast.makeText(AuthCodeALoginctivity.this, "第三方授权信息不全", Toast.LENGTH_SHORT).show();
                    return;
                }
                httpIsBindPhone(typeStr, uid);
            }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(AuthCodeALoginctivity.this, "授权失败，请重新尝试", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize fail" + platform + ">>>" + action + ">>>>" + t.getMessage());
            // After the generic failure toast, an error from WeChat or QQ whose message contains
            // "2008" adds a second toast suggesting another login method.
            if (platform.toString().equals("WEIXIN") && t.getMessage().indexOf("2008") != -1) {
                Toast.makeText(AuthCodeALoginctivity.this, "您还没有微信客户端请试试其它登录方式吧！", Toast.LENGTH_SHORT).show();
            } else if (platform.toString().equals("QQ") && t.getMessage().indexOf("2008") != -1) {
                Toast.makeText(AuthCodeALoginctivity.this, "您还没有QQ客户端请试试其它登录方式吧！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorisation only shows a toast. The previously stored social fields
            // are left as they were.
            Toast.makeText(AuthCodeALoginctivity.this, "授权停止，请重新尝试", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize cancel");
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down animation runs after the default back handling finishes the activity, as
        // the close button does.
        MyCutscenes.myBottomOutAnim(this);
    }

    /*
     *验证码登录
     */
    private void httpAppCodeLogin(String phoneNumStr, String edCodeStr) {
        // The format check is made here, and the login button's click handler only checks for
        // empty fields.
        boolean isMobileNO = MyRegExp.isMobileNO(phoneNumStr);
        if (isMobileNO) {
            String url = HttpUrl.appCodeLogin;
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("cellNumber", phoneNumStr);
            // The code goes as "code" next to the number and the "android" tag. The whole map is
            // passed through TestMd5.setArgusSet just like the code request.
            hashMap.put("code", edCodeStr);
            hashMap.put("type", "android");
            HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap, AuthCodeALoginctivity.this);
            Logger.t("111").d("加密后myHashMap>>>" + myHashMap);
            for (Map.Entry entry : myHashMap.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    formEncodingBuilder.add((String) entry.getKey(), entry.getValue() + "");
                }
            }
            Logger.t("666").d("phoneNumStr" + phoneNumStr);
            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, AuthCodeALoginctivity.this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String s) {
                    Logger.t("666").d("验证码登录的数据" + s);
                    // The reply is sent as message 3, and handler case 3 decides between
                    // registration, a stored session and an error toast.
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = s;
                    handler.sendMessage(message);
                }
            });
        } else {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *判断是否第一次绑定手机
     */
    private void httpIsBindPhone(String type, String uid) {
        Logger.t("666").d("判断是否第一次绑定手机>>>");
        String url = HttpUrl.isBindPhone;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("type", type);
        formEncodingBuilder.add("uid", uid);
        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, AuthCodeALoginctivity.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String s) {
                Logger.t("666").d("判断是否第一次绑定手机" + s);
                Message message = handler.obtainMessage();
                message.what = 4;
                message.obj = s;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UMShareAPI, which handles results from the
        // platform authorisation screens that getPlatformInfo opens.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @desc 解除授权
     */
    private void loginOut(SHARE_MEDIA share_media) {
        // Removes the stored authorisation for one platform. Only success gives feedback, through
        // a toast, while error and cancel do nothing.
        mShareAPI.deleteOauth(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(AuthCodeALoginctivity.this, "解除授权成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the countdown thread stop posting tick messages once the
        // activity is gone.
        isMessage = false;
    }
}
