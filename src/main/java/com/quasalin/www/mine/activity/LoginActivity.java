/*
 * Signs a user in either with a phone number and password or through a third-party platform
 * authorization, then stores the returned session and profile and closes the screen. The password
 * path runs from the login button through httpLogin, and the authorization path runs from an icon
 * click through umAuthListener.onComplete to httpIsBindPhone. Both network replies are posted to
 * one Handler, whose what values 1 and 2 select the reply parser, so all UI work and preference
 * writes happen in handleMessage. The authorization fields typeStr, uid, name and iconurl are
 * shared state: onComplete writes them, and case 2 reads them when the account has no bound phone.
 * Text watchers keep copies of both inputs, which drive the clear buttons and the login button's
 * text color.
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
import com.quasalin.www.domain.IsBindPhoneData;
import com.quasalin.www.domain.LoginDomain;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.Decript;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyIntent;
import com.quasalin.www.utils.MyOffKeyboard;
import com.quasalin.www.utils.MyToast;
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

public class LoginActivity extends BaseActivity {
    private TextView tvForgetPassword;
    private EditText etUsename;
    private EditText etPassword;
    private Button btnLogin;
    public TextView tvAuthCodeLogin;
    /**
     * Set from the trimmed inputs on each login click, just before the empty check; nothing else
     * in this class reads them.
     */
    public String etUsenamestr;
    public String etPasswordStr;
    private LinearLayout llClearPhoneNumber;
    private LinearLayout llClearPassWord;
    public LinearLayout llClose;
    private ImageView ivQQ;
    private ImageView ivWeiBo;
    private ImageView ivWeiXin;
    UMShareAPI mShareAPI = null;//分享类对象
    /**
     * These four fields are written only in onComplete and never cleared, so they always hold the
     * most recent authorization's values until this activity is destroyed.
     */
    private String typeStr = null;//授权类型（qq、weixin、sina）
    private String uid = null;//授权ID(用户第三方ID)
    private String name = null;//{昵称（name）}
    private String iconurl = null;//第三方用户头像
    /**
     * Kept in sync by the two text watchers; the focus listeners and the button color rule read
     * these copies instead of the EditTexts.
     */
    private String etUsenameFuZhi=""; //手机号输入框内容
    private String etPasswordFuZhi="";//密码输入框内容
    private LinearLayout llToRegister;
    /**
     * 处理网络请求的返回结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what is 1 for a reply from httpLogin and 2 for a reply from httpIsBindPhone; any
            // other value is ignored.
            switch (msg.what) {
                case 1:
                    String response1 = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<LoginDomain>() {
                    }.getType();
                    LoginDomain loginDomain = gson.fromJson(response1, type);
                    //这里返回的userId包含-（中划线），登录小能前去掉
                    if (loginDomain.resultCode.equals("00")) {
                        String userId = loginDomain.resultValue.userId;
                        // Example: a userId of "ab-cd-12" is passed as "abcd12", while the
                        // unmodified value is what gets stored below.
                        Ntalker.getInstance().login(userId.replace("-", ""), loginDomain.resultValue.showName, 0);
                        Log.e("666", "登录返回的useId" + loginDomain.resultValue.userId);
                        // Writes the same six keys as case 2, so code reading these preferences
                        // sees one layout whichever login path was used.
                        SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(LoginActivity.this);
                        sharedPreferencesDAO.putString("userId", loginDomain.resultValue.userId);
                        sharedPreferencesDAO.putString("token", loginDomain.extras.token);
                        sharedPreferencesDAO.putString("resultCode", loginDomain.resultCode);
                        sharedPreferencesDAO.putString("cellNumber", loginDomain.resultValue.cellNumber);
                        sharedPreferencesDAO.putString("showName", loginDomain.resultValue.showName);
                        sharedPreferencesDAO.putString("headImg", loginDomain.resultValue.headImg);
                        // Plays the exit animation, broadcasts "com.loginout.action" so registered
                        // receivers can react to the new login state, then finishes; the keyboard
                        // is hidden last.
                        MyCutscenes.myOutAnim(LoginActivity.this);
                        sendBroadcast(new Intent("com.loginout.action"));
                        finish();
                        MyOffKeyboard.offKeyboard(LoginActivity.this);
                    } else {
                        MyToast.show(LoginActivity.this, "用户名或密码错误");
                    }
                    break;
                case 2:
                    String response4 = (String) msg.obj;
                    Gson gson4 = new Gson();
                    Type type4 = new TypeToken<IsBindPhoneData>() {
                    }.getType();
                    IsBindPhoneData isBindPhoneData = gson4.fromJson(response4, type4);
                    //这里返回的userId包含-（中划线），登录小能前去掉
                    if (isBindPhoneData.resultCode.equals("00")) {
                        // A bound account is treated as logged in and stored exactly like a
                        // password login; an unbound one is sent to bind a phone.
                        if (isBindPhoneData.extras.isBind) {
                            String userId = isBindPhoneData.extras.user.userId;
                            // The second argument here is the userId, where case 1 passes
                            // showName.
                            Ntalker.getInstance().login(userId.replace("-", ""), isBindPhoneData.extras.user.userId, 0);
                            Log.e("666", "登录返回的useId" + isBindPhoneData.extras.user.userId);
                            SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(LoginActivity.this);
                            sharedPreferencesDAO.putString("userId", isBindPhoneData.extras.user.userId);
                            sharedPreferencesDAO.putString("token", isBindPhoneData.extras.token);
                            sharedPreferencesDAO.putString("resultCode", isBindPhoneData.resultCode);
                            sharedPreferencesDAO.putString("cellNumber", isBindPhoneData.extras.user.cellNumber);
                            sharedPreferencesDAO.putString("showName", isBindPhoneData.extras.user.showName);
                            sharedPreferencesDAO.putString("headImg", isBindPhoneData.extras.user.headImg);
                            MyCutscenes.myOutAnim(LoginActivity.this);
                            sendBroadcast(new Intent("com.loginout.action"));
                            finish();
                            MyOffKeyboard.offKeyboard(LoginActivity.this);
                        }else {
                            // All four values come from onComplete; if the platform returned any
                            // of them as null the bind screen is not opened and only a toast is
                            // shown.
                            if (typeStr != null && uid != null && name != null && iconurl != null) {
                                Intent intent = new Intent();
                                // Extras keys are "type", "uid", "nickname" and "image"; this
                                // activity finishes so back navigation does not return here.
                                intent.putExtra("type", typeStr);
                                intent.putExtra("uid", uid);
                                intent.putExtra("nickname", name);
                                intent.putExtra("image", iconurl);
                                intent.setClass(LoginActivity.this, BindPhoneNumberActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "第三方授权信息不全", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Reached when the bind query itself returns a resultCode other than "00",
                        // regardless of the bind state.
                        Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the outcome of getPlatformInfo started by the three platform icons; only onComplete
     * continues the login.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {//umeng组件授权回调的接口
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            Logger.t("666").d("授权开始的回调");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.t("666").d("授权完成");
            // Maps the enum name to the lowercase type string sent to the server, e.g.
            // SHARE_MEDIA.WEIXIN becomes "weixin"; any other platform keeps its enum name
            // unchanged.
            typeStr = platform.toString();
            if (typeStr.equals("QQ")) {
                typeStr = "qq";
            } else if (typeStr.equals("WEIXIN")) {
                typeStr = "weixin";
            } else if (typeStr.equals("SINA")) {
                typeStr = "sina";
            }
            // The uid field holds the "unionid" entry for "qq" and the "uid" entry for every other
            // type.
            if (typeStr.equals("qq")) {//只有qq用的是unionid
                uid = data.get("unionid");
            } else {
                uid = data.get("uid");
            }
            name = data.get("name"); //昵称
            iconurl = data.get("iconurl"); //用户头像
            String gender = data.get("gender");//性别
            Logger.t("666").d("openid" + data.get("openid"));
            Logger.t("666").d("unionid" + data.get("unionid"));
            Logger.t("666").d("Authorize succeed");
            Logger.t("666").d("type" + typeStr);
            Logger.t("666").d("uid" + uid);
            Logger.t("666").d("name" + name);
            Logger.t("666").d("gender" + gender);
            Logger.t("666").d("iconurl" + iconurl);
            // Starts the bind check; its reply is handled in case 2 of the handler, which reads
            // the fields set above.
            httpIsBindPhone(typeStr, uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // This generic toast is always shown first; the platform-specific toast below is
            // queued after it.
            Toast.makeText(LoginActivity.this, "授权失败，请重新尝试", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize fail" + platform + ">>>" + action + ">>>>" + t.getMessage());
            // Only WEIXIN and QQ errors whose message contains "2008" get the extra hint; SINA
            // errors get only the generic toast.
            if (platform.toString().equals("WEIXIN") && t.getMessage().indexOf("2008") != -1) {
                Toast.makeText(LoginActivity.this, "您还没有微信客户端请试试其它登录方式吧！", Toast.LENGTH_SHORT).show();
            } else if (platform.toString().equals("QQ") && t.getMessage().indexOf("2008") != -1) {
                Toast.makeText(LoginActivity.this, "您还没有QQ客户端请试试其它登录方式吧！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.t("666").d("Authorize cancel");
            // Cancelling leaves typeStr and the other authorization fields as they were.
            Toast.makeText(LoginActivity.this, "授权停止，请重新尝试", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //获取用户信息时需要授权
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // initView must run before myOnclick, because the listeners are attached to the views and
        // mShareAPI that initView assigns.
        initView();
        myOnclick();
    }

    /**
     * 完成注册页面返回回填账号密码
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads getIntent(), the intent this activity was started with; the fields are filled only
        // when both extras are present.
        Intent intent = getIntent();
        if (intent != null) {
            String cellNumberStr = intent.getStringExtra("cellNumberStr");//完成注册页面返回传递过来的刚注册的手机号码
            String etSureNewPasswordStr = intent.getStringExtra("etSureNewPasswordStr");//完成注册页面返回传递过来的刚注册的密码
            if (cellNumberStr != null && etSureNewPasswordStr != null) {
                etUsename.setText(cellNumberStr.toString().trim());
                etPassword.setText(etSureNewPasswordStr.toString().trim());
            }
        }
    }

    @Override
    public void initView() {
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        llToRegister = (LinearLayout) findViewById(R.id.llToRegister);
        etUsename = (EditText) findViewById(R.id.etUsename);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvAuthCodeLogin = (TextView) findViewById(R.id.tvAuthCodeLogin);
        llClose = (LinearLayout) findViewById(R.id.llClose);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        ivWeiBo = (ImageView) findViewById(R.id.ivWeiBo);
        ivWeiXin = (ImageView) findViewById(R.id.ivWeiXin);
        // The instance used by the icon clicks and forwarded to in onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        llClearPhoneNumber = (LinearLayout) findViewById(R.id.llClearPhoneNumber);
        llClearPassWord = (LinearLayout) findViewById(R.id.llClearPassWord);
    }


    @Override
    public void myOnclick() {
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIntent.startActivity(LoginActivity.this, ForgetPasswordActivity.class);
            }
        });
        llToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIntent.startActivity(LoginActivity.this, RegisterActivity.class);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed before the check, so input of only spaces counts as empty and
                // no request is sent.
                etUsenamestr = etUsename.getText().toString().trim();
                etPasswordStr = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(etUsenamestr) || TextUtils.isEmpty(etPasswordStr)) {
                    Toast.makeText(LoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    httpLogin(etUsenamestr, etPasswordStr);
                }
            }
        });
        tvAuthCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the code-login screen and closes this one, so the two screens
                // replace each other instead of stacking.
                startActivity(new Intent(LoginActivity.this, AuthCodeALoginctivity.class));
                finish();
                MyCutscenes.myEntryAnim(LoginActivity.this);
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                MyCommonUtils.hintKb(LoginActivity.this);
                finish();
                MyCutscenes.myOutAnim(LoginActivity.this);
            }
        });
        /**
         * 图标点击
         */
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts authorization and profile fetch for the platform; results return through
                // umAuthListener, and onActivityResult must forward to mShareAPI for that.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ,
                        umAuthListener);
            }
        });
        ivWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
            }
        });
        ivWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
        etUsename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button appears from one character, but the button color needs more
                // than one character in both fields. Example: username "1" and password "abc" keep
                // the dim color; "13" and "ab" switch to white.
                etUsenameFuZhi = charSequence.toString();
                if (charSequence.length() > 0) {
                    llClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    llClearPhoneNumber.setVisibility(View.GONE);
                }
                if (etUsenameFuZhi.length() > 1 && etPasswordFuZhi.length() > 1) {
                    //设置TextView字体颜色#ffffff
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    //设置TextView字体颜色#4Dffffff
                    btnLogin.setTextColor(Color.parseColor("#4Dffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        /**
         * 手机号码输入框获取焦点方法
         */
        etUsename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the clear button, even when the field has text, so
                // only the focused field shows one.
                if (hasFocus && etUsenameFuZhi.length() > 0) {
                    llClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    llClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 密码输入框
         */
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the username watcher, reading the username copy so either field's
                // change re-evaluates the pair.
                etPasswordFuZhi = charSequence.toString();
                if (charSequence.length() > 0) {
                    llClearPassWord.setVisibility(View.VISIBLE);
                } else {
                    llClearPassWord.setVisibility(View.GONE);
                }
                if (etUsenameFuZhi.length() > 1 && etPasswordFuZhi.length() > 1) {
                    //设置TextView字体颜色#ffffff
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    //设置TextView字体颜色#4Dffffff
                    btnLogin.setTextColor(Color.parseColor("#4Dffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the username focus rule for the password field.
                if (hasFocus && etPasswordFuZhi.length() > 0) {
                    llClearPassWord.setVisibility(View.VISIBLE);
                } else {
                    llClearPassWord.setVisibility(View.GONE);
                }
            }
        });


        /**
         * 清楚手机号码的按钮操作
         */
        llClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires onTextChanged, which empties the copy, hides this button and
                // dims the login button.
                etUsename.setText("");
            }
        });

        /**
         * 清除密码按钮操作
         */
        llClearPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPassword.setText("");
            }
        });
    }

    /**
     * 请求数据,设置参数
     */
    private void httpLogin(String cellNumber, String Password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cellNumber", cellNumber);
        // The raw password is not sent; only the hashed string goes into the form.
        hashMap.put("Password", Decript.SHA1(Decript.MD5(Password)));//md5以后进行sha1加密
        hashMap.put("type", "1");
        // The map returned by TestMd5.setArgusSet, not the original map, is what gets posted.
        HashMap<String, Object> hashMapEncrypt = TestMd5.setArgusSet(hashMap, LoginActivity.this);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : hashMapEncrypt.entrySet()) {
            // Entries whose value equals "" are dropped from the form; others are turned into text
            // by concatenation, so a null value would be sent as "null".
            if (!"".equals(entry.getValue())) {
                formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
            }
        }
        String url = HttpUrl.login;
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // Passes false as the third argument, where httpIsBindPhone passes true.
        okHttpPackage.httpPostManager(url, formEncodingBuilder, false, LoginActivity.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                Logger.t("111").d("登录接口返回");
                // obtainMessage reuses a pooled Message bound to this handler; what=1 routes the
                // raw response to the login parser in handleMessage.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 请求数据,设置参数
     */
    private void httpIsBindPhone(String type, String uid) {
        // Built like httpLogin's form: type and uid go through TestMd5.setArgusSet, and
        // empty-string values are skipped.
        String url = HttpUrl.isBindPhone;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("uid", uid);
        HashMap<String, Object> myHashMap = TestMd5.setArgusSet(hashMap, LoginActivity.this);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : myHashMap.entrySet()) {
            if (!"".equals(entry.getValue())) {
                formEncodingBuilder.add(entry.getKey(), "" + entry.getValue());
            }
        }
        Logger.t("666").d("url>>>" + url);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpPostManager(url, formEncodingBuilder, true, LoginActivity.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                Logger.t("666").d("绑定手机查询返回");
                Message message = handler.obtainMessage();
                // what=2 routes the reply to the bind-check branch, which may open
                // BindPhoneNumberActivity with the stored authorization fields.
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    //在调用 SDK 的 Activity ，必须在 onActivityResult函数中添加
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result back to the share SDK so the authorization started by getPlatformInfo
        // can finish and call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued reply messages so handleMessage does not write preferences or finish an
        // activity that is already destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
