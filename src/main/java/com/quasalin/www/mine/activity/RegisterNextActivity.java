/*
 * Runs the second registration step: the user sets a password for the number received in the
 * cellNumber extra. A submit checks that the password is not empty and that the network is up. It
 * then sends a GET to IsUserMessage with the number appended. A resultCode of "00" there leads to
 * a POST to saveUserMessage with the hashed password. A "00" from that POST opens LoginActivity
 * with the number and the typed password and finishes this screen. The eye toggle and the
 * agreement link work apart from that chain.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.IsUserMessage;
import com.quasalin.www.domain.SaveUserMessage;
import com.quasalin.www.home.projects.UserRegistrationProtocolActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpClientManager;
import com.quasalin.www.utils.Decript;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 立即注册下一步界面
 */
public class RegisterNextActivity extends BaseActivity {
	private EditText etSureNewPassword;
	private Button btnRegister;
	private String etSureNewPasswordStr, cellNumberStr;
	private LinearLayout llPassWord;
	private ImageView ivPassWord;
	private TextView tvAgreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_next);
		initView();
		myOnclick();
	}

	/**
	 * Password visibility state: 0 shows masked input with the eye_open icon, 1 shows plain text
	 * with the eye_close icon. Each tap flips it, so two taps return to masked.
	 */
	int mima = 0;

	@Override
	public void initView() {
		etSureNewPassword = (EditText) findViewById(R.id.etSureNewPassword);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		llPassWord = (LinearLayout) findViewById(R.id.llPassWord);
		ivPassWord = (ImageView) findViewById(R.id.ivPassWord);
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);
	}

	@Override
	public void myOnclick() {
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSureNewPasswordStr = etSureNewPassword.getText().toString()
						.trim();
				// Checked after trimming, so a password of only spaces counts as empty.
				if (etSureNewPasswordStr.isEmpty()) {
					MyToast.show(RegisterNextActivity.this, "请输入密码");
					return;
				}
				if (NetworkConnected.isNetworkConnected(RegisterNextActivity.this)) {
					// Registration continues only through this check; httpSaveUserMessage is
					// called from its success response.
					httpIsUserMessage();
					
				} else {
					MyToast.show(RegisterNextActivity.this, "请链接网络");
				}
			}
		});

		llPassWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mima == 0) {
					etSureNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivPassWord.setImageResource(R.mipmap.eye_close);
					mima = 1;
				} else if (mima == 1) {
					etSureNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
					ivPassWord.setImageResource(R.mipmap.eye_open);
					mima = 0;
				}
			}
		});
		//协议模块
		tvAgreement
				.setText(Html
						.fromHtml("温馨提示：注册物忧家的用户代表您已阅读并接受<font color=#0078d7>《物忧家用户注册协议》</font>"));
		tvAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterNextActivity.this,
						UserRegistrationProtocolActivity.class);
				startActivity(intent);
				MyCutscenes.myEntryAnim(RegisterNextActivity.this);
			}
		});
	}

	/**
	 * 判断注册用户是否存在
	 */
	private void httpIsUserMessage() {
		// Read on each submit and kept in a field, because httpSaveUserMessage sends the same
		// number.
		cellNumberStr = getIntent().getStringExtra("cellNumber");
		OkHttpClientManager.getAsyn(HttpUrl.IsUserMessage + cellNumberStr,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						MyToast.show(RegisterNextActivity.this, "数据访问失败");
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {

						Log.e("1", "返回数据：" + response);
						Gson gson = new Gson();
						Type type = new TypeToken<IsUserMessage>() {
						}.getType();
						IsUserMessage MessageData = gson.fromJson(response,
								type);
						// "00" is treated as the number not being registered yet; any other code
						// is reported as an existing user and nothing is saved.
						if (MessageData.resultCode.equals("00")) {
							/**
							 * 注册方法
							 */
							httpSaveUserMessage();
						} else {
							MyToast.show(RegisterNextActivity.this, "用户信息已存在");
						}
					}
				});
	}

	/**
	 * 插入用户登录信息
	 */
	private void httpSaveUserMessage() {
		Map<String, String> paramsN = new HashMap<>();
		paramsN.put("cellNumber", cellNumberStr);
		// Sent as SHA1 of the MD5 of the trimmed password; ResetPasswordActivity hashes the same
		// way, so both send the same format.
		paramsN.put("password", Decript.SHA1(Decript.MD5(etSureNewPasswordStr)));
		OkHttpClientManager.postAsyn(HttpUrl.saveUserMessage,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						MyToast.show(RegisterNextActivity.this, "数据访问失败");
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {
						Log.e("1", "" + response.toString());
						Gson gson = new Gson();
						Type type = new TypeToken<SaveUserMessage>() {
						}.getType();
						SaveUserMessage SaveUserData = gson.fromJson(response,
								type);
						if (SaveUserData.resultCode.equals("00")) {
							Intent intent = new Intent();
							// LoginActivity receives the typed password, not the hash, under the
							// etSureNewPasswordStr key.
							intent.putExtra("cellNumberStr", cellNumberStr);
							intent.putExtra("etSureNewPasswordStr",
									etSureNewPasswordStr);
							intent.setClass(RegisterNextActivity.this,
									LoginActivity.class);
							startActivity(intent);
							MyCutscenes.myEntryAnim(RegisterNextActivity.this);
							// Finished so that Back from the login screen does not return to the
							// password form.
							finish();
						} else {
							MyToast.show(RegisterNextActivity.this, "注册失败");
						}
					}
				}, paramsN);
	}
}
