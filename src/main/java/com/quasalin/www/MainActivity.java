/*
 * Hosts the app's bottom tab bar and swaps five tab fragments in one container, creating each on
 * its first visit and afterwards only hiding and showing them. Each tab's fragment tag is its
 * button's view id written as a decimal string, so changeFragment can parse the tag back into the
 * id for both analytics and fragment lookup. The id field and the selected state of the buttons
 * track the current tab; onClick, onEvent and changePhotoFragment all switch tabs by calling
 * changeFragment and then changeBg. On start it also checks the stored login against the server
 * and clears the stored userId and token if the server reports a non-"00" code.
 */
package com.quasalin.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.IsLoginAppData;
import com.quasalin.www.home.FragmentHome;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mall.MallFragment;
import com.quasalin.www.mine.FragmentMine;
import com.quasalin.www.photo.FrgmentPhoto;
import com.quasalin.www.question.FragmentQuestion;
import com.quasalin.www.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Time of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long exitTime = 0;
	private FragmentManager manager;
	/**
	 * Static handle to the running activity. It is set in initView and cleared in onBackPressed
	 * and onDestroy.
	 */
	public static Activity instance = null;
	/**
	 * True only while onCreate opens the home tab, so that first automatic switch sends no
	 * analytics event.
	 */
	private boolean isFirst = true;
	private FragmentTabHost fragmentTabHost;
	/**
	 * The fragment now shown in the container; it is hidden on the next switch.
	 */
	private Fragment fragment;
	//底部TableBar按钮
	private TextView homeBt, photoBt, questionBt, mineBt;
	private ImageView mallBt;
	/**
	 * View id of the current tab. It starts at 0, not the home id, so the first tap on any tab,
	 * home included, still goes through changeFragment.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
		// initView must run first, because initOnclick and the setSelected call below use the
		// button fields that it fills.
		initView();
		initOnclick();
		homeBt.setSelected(true);
		EventBus.getDefault().register(this);
		// The home fragment is created and added here, and fragment is null at this point, so
		// nothing is hidden.
		changeFragment(String.valueOf(R.id.activity_main_home_bt));
		isFirst = false;
		httpIsLogin();
	}

	private void initOnclick() {
		homeBt.setOnClickListener(this);
		photoBt.setOnClickListener(this);
		mallBt.setOnClickListener(this);
		questionBt.setOnClickListener(this);
		mineBt.setOnClickListener(this);
	}

	/**
	 * 5现场跳转到拍照界面
	 */
	public void changePhotoFragment() {
		// Same steps as tapping the photo tab, including id being updated so that a later tap on
		// that tab is ignored.
		changeFragment(String.valueOf(R.id.activity_main_photo_bt));
		changeBg();
		photoBt.setSelected(true);
		id = R.id.activity_main_photo_bt;
	}

	/**
	 * EventBus接收的方法
	 *
	 */
	@Subscribe
	public void onEvent(String str) {
		// Any other string posted on the default EventBus is ignored here.
		if (str.equals("首页")) {
			changeFragment(String.valueOf(R.id.activity_main_home_bt));
			changeBg();
			homeBt.setSelected(true);
			id = R.id.activity_main_home_bt;
		}
	}

	/**
	 * 切换底部TableBar单独按钮的fragment碎片切换
	 *
	 */
	public void changeFragment(String tag) {
		// The tag must be a decimal integer string; Integer.parseInt throws NumberFormatException
		// otherwise.
		switch (Integer.parseInt(tag)) {
			case R.id.activity_main_home_bt:
				if (!isFirst) {
					MobclickAgent.onEvent(this, "20");//首页
				}
				break;
			case R.id.activity_main_photo_bt:
				if (!isFirst) {
					MobclickAgent.onEvent(this, "21");//现场
				}
				break;
			case R.id.activity_main_question_bt:
				if (!isFirst) {
					MobclickAgent.onEvent(this, "23");//问题
				}
				break;
			case R.id.activity_main_mine_bt:
				if (!isFirst) {
					MobclickAgent.onEvent(this, "24");//我的
				}
				break;
			case R.id.activity_main_mall_bt:
				if (!isFirst) {
					MobclickAgent.onEvent(this, "22");//商城
				}
				break;
		}

		Fragment f = null;
		//判断是否隐藏过Fragment，防止每次都创建新的Fragment
		if (manager.findFragmentByTag(tag) == null) {
			switch (Integer.parseInt(tag)) {
				case R.id.activity_main_home_bt:
					f = new FragmentHome();
					break;
				case R.id.activity_main_photo_bt:
					f = new FrgmentPhoto();
					break;
				case R.id.activity_main_question_bt:
					f = new FragmentQuestion();
					break;
				case R.id.activity_main_mine_bt:
					f = new FragmentMine();
					break;
				case R.id.activity_main_mall_bt:
					f = new MallFragment();
					break;
			}
			FragmentTransaction beginTransaction = manager.beginTransaction();
			beginTransaction.add(R.id.maincontent, f, tag);
			if (fragment != null) {
				beginTransaction.hide(fragment);
			}
			// commitAllowingStateLoss does not throw when the activity state has already been
			// saved, but this change may then be lost if that state is restored.
			beginTransaction.commitAllowingStateLoss();
			fragment = f;
		} else {
			// fragment is null only before any tab has been added, so this branch always has a
			// fragment to hide once onCreate has run.
			if (fragment != null) {//已经隐藏过，点击时则显示出来
				FragmentTransaction fragmentTransaction = manager.beginTransaction();
				fragmentTransaction.hide(fragment);
				fragmentTransaction.show(manager.findFragmentByTag(tag));
				fragmentTransaction.commitAllowingStateLoss();
			}
			fragment = manager.findFragmentByTag(tag);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		instance = this;
		manager = getSupportFragmentManager();
		homeBt = (TextView) findViewById(R.id.activity_main_home_bt);
		photoBt = (TextView) findViewById(R.id.activity_main_photo_bt);
		mallBt = (ImageView) findViewById(R.id.activity_main_mall_bt);
		questionBt = (TextView) findViewById(R.id.activity_main_question_bt);
		mineBt = (TextView) findViewById(R.id.activity_main_mine_bt);
	}

	/**
	 * 监听点击返回键的监听
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 2000 ms. For example, a first press at 10000 ms, with
		// exitTime at 0, shows the toast and stores 10000; a press at 11500 ms differs by 1500 and
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MyToast.show(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Returning true consumes the back key here instead of passing it to super.onKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The handle is cleared only while it still points at this instance, so a newer
		// MainActivity that has set it keeps it.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		instance = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume below so the analytics SDK records this activity's
		// sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 监听点击底部的TableBar按钮
	 *
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_main_home_bt:
				// Tapping the tab that is already current leaves the fragments and icons as they
				// are.
				if (R.id.activity_main_home_bt != id) {
					//切换Fragment碎片
					changeFragment(String.valueOf(R.id.activity_main_home_bt));
					//切换图标的背景图片
					changeBg();
					homeBt.setSelected(true);
				}
				id = v.getId();
				break;
			case R.id.activity_main_photo_bt:
				if (R.id.activity_main_photo_bt != id) {
					//切换Fragment碎片
					changeFragment(String.valueOf(R.id.activity_main_photo_bt));
					//切换图标的背景图片
					changeBg();
					photoBt.setSelected(true);
				}
				id = v.getId();
				break;
			case R.id.activity_main_question_bt:
				if (R.id.activity_main_question_bt != id) {
					//切换Fragment碎片
					changeFragment(String.valueOf(R.id.activity_main_question_bt));
					//切换图标的背景图片
					changeBg();
					questionBt.setSelected(true);
				}
				id = v.getId();
				break;
			case R.id.activity_main_mine_bt:
				if (R.id.activity_main_mine_bt != id) {
					//切换Fragment碎片
					changeFragment(String.valueOf(R.id.activity_main_mine_bt));
					//切换图标的背景图片
					changeBg();
					mineBt.setSelected(true);
				}
				id = v.getId();
				break;
			case R.id.activity_main_mall_bt:
				if (R.id.activity_main_mall_bt != id) {
					//切换Fragment碎片
					changeFragment(String.valueOf(R.id.activity_main_mall_bt));
					//切换图标的背景图片
					changeBg();
					// The mall tab is an ImageView, so it shows as current by swapping its image
					// instead of through setSelected.
					mallBt.setImageResource(R.mipmap.shop_fill);
				}
				id = v.getId();
				break;
		}
	}

	/**
	 * 切换底部TableBar的图标背景图片
	 */
	private void changeBg() {
		// Clears every tab's current look, so callers set the new tab's look after calling this.
		homeBt.setSelected(false);
		photoBt.setSelected(false);
		mallBt.setImageResource(R.mipmap.shop);
		questionBt.setSelected(false);
		mineBt.setSelected(false);
	}

	/**
	 * 判断用户是否登录
	 */
	private void httpIsLogin() {
		SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(MainActivity.this);
		String userId = sharedPreferencesDAO.getString("userId");
		String token = sharedPreferencesDAO.getString("token");
		// The server check runs only when both values are non-empty; otherwise the three stored
		// keys are reset to empty strings.
		if (!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(token)) {
			httpIsLoginApp(userId,token);
		} else {
			Logger.t("111").d("未登录");
			SharedPreferencesDAO sharedPreferencesDAO2 = new SharedPreferencesDAO(MainActivity.this);
			sharedPreferencesDAO2.putString("resultCode", "");
			sharedPreferencesDAO2.putString("userId", "");
			sharedPreferencesDAO2.putString("token", "");
		}
	}

	/**
	 * 判断用户是否登录
	 */
	private Handler handler = new Handler() {
		// The handler is created while the activity is constructed, so these messages run on that
		// thread's looper. Message 1 carries the raw login-check response.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					String string = (String) msg.obj;
					Gson gson = new Gson();
					Type type = new TypeToken<IsLoginAppData>() {
					}.getType();
					IsLoginAppData isLoginAppData;
					try {
						isLoginAppData = gson.fromJson(string, type);
					} catch (JsonParseException e) {
						// A body that is not valid JSON leaves the stored login as it is.
						break;
					}
					// Credentials are cleared only when a resultCode is present and is not "00"; a
					// null body or a missing code keeps them.
					if (isLoginAppData != null && isLoginAppData.resultCode != null
							&& !isLoginAppData.resultCode.equals("00")) {//用户未登入服务器返回登入状态码
						SharedPreferencesDAO sharedPreferencesDAO2 = new SharedPreferencesDAO(MainActivity.this);
						sharedPreferencesDAO2.putString("resultCode", "");
						sharedPreferencesDAO2.putString("userId", "");
						sharedPreferencesDAO2.putString("token", "");
					}//否则用户已登录
					break;
			}

		}
	};

	private void httpIsLoginApp(String userId, String token) {
		String url = HttpUrl.isLoginApp;
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("userId", userId);
		formEncodingBuilder.add("token", token);
		new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, MainActivity.this, new OkHttpPackage.HttpRequest() {
			@Override
			public void myOnFailure(Request request, IOException e) {
			}

			@Override
			public void myOnResponse(String response) {
				Logger.t("111").d("判断是否登录返回的数据>>>" + response);
				// The response is handed to handler instead of being parsed here, so the stored
				// values are updated inside handleMessage.
				android.os.Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = response;
				handler.sendMessage(message);
			}
		});
	}
}
