/*
 * Runs the first registration step: the user types a phone number, requests an SMS code, then
 * types the code and submits it for checking. Typing enables the code and next buttons only while
 * the number passes MyRegExp.isMobileNO. Code requests and code checks start IntentServices.
 * GetCodeData and CheckCodeData events from EventBus go to a main-thread Handler, which shows a
 * Toast or, after a passed check, opens RegisterNextActivity with the number. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CheckCodeData;
import com.quasalin.www.domain.GetCodeData;
import com.quasalin.www.mine.service.CheckCodeIntentService;
import com.quasalin.www.mine.service.GetCodeIntentService;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 立即注册，手机号验证页面
 */
public class RegisterActivity extends BaseActivity {
	private EditText edPhone, edCode;
	private TextView tvCode, tvEntry, tvAgreement;
	private RegisterActivity context;
	private Button butNext;
	private Runnable runnable;
	private LinearLayout llClearPhoneNumber;
	private TextWatcher watcher;
	/**
	 * Number captured when a code is requested; after a successful check this value, not the
	 * field's current text, is passed to the next step.
	 */
	private String edGetPhoneStr;// 手机号码
	/**
	 * Countdown length in seconds; the worker loop and the displayed counter both start from it,
	 * so the last tick lands on zero.
	 */
	private final int codesize = 60;
	private String editTextStr = "";// 输入框文本
	/**
	 * Cleared in onDestroy so the countdown thread stops sleeping and posting ticks.
	 */
	private boolean isMessage = true;
	private String authGetCode;
	/**
	 * Set when a countdown thread starts and cleared on its last tick; the get-code click checks
	 * it so only one countdown thread runs at a time.
	 */
	private boolean isCounting = false;// 倒计时进行中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 注册EventBus
		EventBus.getDefault().register(this);
		// initView must run first, because loadData and myOnclick attach listeners to the views it
		// looks up.
		initView();
		loadData();
		// Only builds the countdown handler and runnable; nothing runs until the get-code click
		// starts a thread.
		myGetCode();
		myOnclick();
	}

	/**
	 * 获取验证码倒计时
	 */
	private void myGetCode() {

		// Created on the main thread, so it updates tvCode there while the worker thread only
		// sleeps and sends empty messages. Example with codesize 60: the first tick shows (60s),
		// the 60th shows (1s) and drops secondsLeft to 0, which restores the button.
		final Handler handler1 = new Handler() {
			int secondsLeft = codesize;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				tvCode.setText("(" + secondsLeft + "s)重新获取");
				tvCode.setTextColor(getResources().getColor(R.color.hint));
				secondsLeft--;
				// Last tick: clears isCounting, re-enables the button and resets the counter so
				// the next countdown starts again from codesize.
				if (secondsLeft == 0) {
					isCounting = false;
					tvCode.setEnabled(true);
					tvCode.setText("获取验证码");
					tvCode.setTextColor(getResources().getColor(R.color.golden));
					secondsLeft = codesize;
				}
			}
		};

		// Each get-code click runs this on a new Thread: codesize rounds, each a one-second sleep
		// followed by one tick to handler1.
		runnable = new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < codesize; i++) {
					try {
						// Once isMessage is false, the remaining rounds neither sleep nor post, so
						// the thread ends quickly after onDestroy.
						if (isMessage) {
							Thread.sleep(1000);
							handler1.sendEmptyMessage(0);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		};

	}

	private void loadData() {
		my0nTextChanged();
		myGtext();
	}

	/**
	 * 字体颜色
	 */
	private void myGtext() {
		// Link back to login; this screen is finished after LoginActivity starts, while the
		// tvEntry link leaves it on the back stack.
		tvAgreement
				.setText(Html
						.fromHtml("<font color=#0078d7>已有账号，登录 ></font>"));
		tvAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				MyCutscenes.myEntryAnim(RegisterActivity.this);
			}
		});
	}

	/**
	 * 根据输入的信息而进行改变
	 */
	private void my0nTextChanged() {
		// Both buttons start disabled and are enabled only by the watcher, once the text is a
		// valid mobile number.
		tvCode.setEnabled(false);
		butNext.setEnabled(false);
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Cached for the focus listener, which uses it to decide whether to show the clear
				// control.
				editTextStr = s.toString();
				// Checked again on every edit, so deleting one digit disables both buttons again.
				if (MyRegExp.isMobileNO(s.toString())) {
					tvCode.setEnabled(true);
					butNext.setEnabled(true);
					tvCode.setTextColor(Color.parseColor("#0078d7"));
					butNext.setBackgroundResource(R.drawable.selector_rectangle);
					butNext.setTextColor(Color.WHITE);
				} else {
					tvCode.setEnabled(false);
					tvCode.setTextColor(Color.rgb(190, 190, 190));
					butNext.setBackgroundResource(R.drawable.rectangle_on);
					butNext.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		edPhone.addTextChangedListener(watcher);

	}

	@Override
	public void initView() {
		edPhone = (EditText) findViewById(R.id.edPhone);
		edCode = (EditText) findViewById(R.id.edCode);
		tvCode = (TextView) findViewById(R.id.butCode);
		butNext = (Button) findViewById(R.id.butNext);
		tvEntry = (TextView) findViewById(R.id.tvEntry);
		context = this;
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);
		llClearPhoneNumber = (LinearLayout) findViewById(R.id.llClearPhoneNumber);

	}

	@Override
	public void myOnclick() {
		tvEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				MyCutscenes.myEntryAnim(RegisterActivity.this);

			}
		});

		tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text watcher can re-enable the button during a countdown; returning here
				// keeps a second countdown thread from starting.
				if (isCounting) {
					return;
				}
				if (NetworkConnected.isNetworkConnected(context)) {
					// The countdown starts before the format check below, so an invalid number
					// gets a Toast but still runs the full countdown.
					isCounting = true;
					new Thread(runnable).start();
					tvCode.setEnabled(false);
					edGetPhoneStr = edPhone.getText().toString().trim();
					if (MyRegExp.isMobileNO(edGetPhoneStr)) {
						Intent intent = new Intent();
						// Sent under the phoneNum key; a GetCodeData posted on EventBus is handled
						// in the first onEvent.
						intent.putExtra("phoneNum", edGetPhoneStr);
						intent.setClass(RegisterActivity.this,
								GetCodeIntentService.class);
						startService(intent);
					} else {
						MyToast.show(RegisterActivity.this, "手机号格式不正确");
					}
				} else {
					MyToast.show(context, getString(R.string.no_network));
				}
			}
		});

		butNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String edPhoneStr = edPhone.getText().toString().trim();
				String edCodeStr = edCode.getText().toString().trim();
				// Only emptiness is checked here, because the button is enabled only while the
				// number has a valid format.
				if (!TextUtils.isEmpty(edPhoneStr)
						&& !TextUtils.isEmpty(edCodeStr)) {
					Intent intent = new Intent();
					intent.putExtra("edPhoneStr", edPhoneStr);
					intent.putExtra("edCodeStr", edCodeStr);
					intent.setClass(RegisterActivity.this,
							CheckCodeIntentService.class);
					// A CheckCodeData posted on EventBus is handled in the second onEvent, which
					// may open the next step.
					startService(intent);
				} else {
					Toast.makeText(RegisterActivity.this, "手机号或验证码为空", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		// Second watcher on the same field: it shows the clear control only while the field has
		// text.
		edPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					llClearPhoneNumber.setVisibility(View.VISIBLE);
				} else {
					llClearPhoneNumber.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Uses the cached editTextStr because focus events carry no text; losing focus
				// always hides the clear control.
				if (hasFocus && editTextStr.length() > 0) {
					llClearPhoneNumber.setVisibility(View.VISIBLE);
				} else {
					llClearPhoneNumber.setVisibility(View.GONE);
				}
			}
		});
		llClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires both watchers, which hide the clear control and disable
				// the buttons.
				edPhone.setText("");
			}
		});
	}

	////----------------------- EventBus 从服务获取数据  ---------------------------

	@Subscribe
	public void onEvent(GetCodeData mGetCodeData) {
		Log.e("1", "数据请求成功");
		// Forwarded as what 1 to the main-looper handler, so the Toast is shown on the UI thread
		// whichever thread posted the event.
		Message message = handler.obtainMessage();
		message.what = 1;
		message.obj = mGetCodeData;
		handler.sendMessage(message);
	}

	@Subscribe
	public void onEvent(CheckCodeData mCheckCodeData) {
		// Forwarded as what 2, so the next activity is started from the UI thread.
		Message message = handler.obtainMessage();
		message.what = 2;
		message.obj = mCheckCodeData;
		handler.sendMessage(message);
	}

	/**
	 * Created as a field on the main thread, so it runs on the main looper; for both message kinds
	 * a resultCode of "00" counts as success.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					GetCodeData obj = (GetCodeData) msg.obj;
					if (obj.resultCode.equals("00")) {
						Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT)
								.show();
					}
					break;

				case 2:
					CheckCodeData mCheckCodeData = (CheckCodeData) msg.obj;
					if (mCheckCodeData.resultCode.equals("00")) {
						Intent intent = new Intent();
						// Passes the number captured at the last get-code click, not the text that
						// butNext submitted.
						intent.putExtra("cellNumber", edGetPhoneStr);
						intent.setClass(RegisterActivity.this,
								RegisterNextActivity.class);
						startActivity(intent);
						MyCutscenes.myEntryAnim(RegisterActivity.this);
						// Finished so that Back from the next step does not return to this screen.
						finish();
					} else {
						Toast.makeText(RegisterActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
					}

					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放EventBus空间
		EventBus.getDefault().unregister(this);
		// Unregistering stops further events from reaching the handlers, and clearing isMessage
		// stops the countdown ticks.
		isMessage = false;
	}
}
