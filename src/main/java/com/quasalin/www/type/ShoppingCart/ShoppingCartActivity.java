/*
 * Shows the user's cart, lets the user select rows with a running total, and checks out or deletes
 * the selection. loadData fetches the rows and hasNoUseFulgoods moves unbuyable rows to the end of
 * cartArrayList. The adapter's row callbacks, the select-all box and selectCb keep the selected
 * list and totalDou in step. tvComplete toggles between normal mode, where tvSettlement checks out
 * to OrderMyActivity, and edit mode, where it deletes and where installation fees are picked in a
 * dialog that records picks in listPei. Network and intent-service results are handed to Handlers
 * before any view changes.
 */
package com.quasalin.www.type.ShoppingCart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyInstalltionCostAdapter2;
import com.quasalin.www.adapter.MyShoppingCartAd;
import com.quasalin.www.adapter.WscouponcartListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.BackShoppingData;
import com.quasalin.www.domain.CatrPj;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.domain.ShopingCart;
import com.quasalin.www.domain.ShopingCartInstallationServicess;
import com.quasalin.www.domain.ShopingCartProdItem;
import com.quasalin.www.domain.ShopingCartResultValue;
import com.quasalin.www.domain.ShopingCartprodItemAttrs;
import com.quasalin.www.domain.ShoppingCartUseGetcouponData;
import com.quasalin.www.domain.WscouponcartListData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.FragmentLIst.service.ShoppingCartGetcouponIntentService;
import com.quasalin.www.type.FragmentLIst.service.WscouponcartListIntentService;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.type.order.OrderMyActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.view.MyShowDialog;
import com.quasalin.www.utils.TestMd5;
import com.quasalin.www.view.CouponDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {

	private LinearLayout llBack;
	/**
	 * Static handle on the cart screen that is open now. initView finishes any screen already
	 * stored here before storing itself, and onBackPressed clears it, so opening the cart again
	 * closes an older instance.
	 */
	public static  Activity instance = null;
	private MyShoppingCartAd myShopingCartAdapter;
	/**
	 * Row passed to the latest updateCart call; its success callback reads it back to find the
	 * matching row in cartArrayList.
	 */
	private ShopingCartResultValue shopingCartResultValue;

	/**
	 * Rows shown by the list, handed to the adapter in initView and cleared and refilled in place
	 * on each load. After a load, usable rows come first and the rows that hasNoUseFulgoods found
	 * unusable follow at the end.
	 */
	private ArrayList<ShopingCartResultValue> cartArrayList = new ArrayList<ShopingCartResultValue>();

	/**
	 * Created while the activity is built on the main thread, so Runnables posted from network
	 * callbacks run on that thread; handler2 and handler3 below do the same for updateCart and
	 * deleteCart.
	 */
	private Handler handler = new Handler();

	/**
	 * Content of the installation-fee dialog, inflated once in initView and passed to every fill
	 * of that dialog, so the same ListView gets a new adapter each time.
	 */
	private View view;

	/**
	 * Text of tvComplete in normal mode; several methods compare tvComplete's text with it, or
	 * with complete, to learn which mode is active.
	 */
	private static String edit = "编辑";

	private CheckBox cbSelect;
	private MyListView lvShoppingCart;
	private TextView tvSettlement, tvTotal;
	private TextView tvComplete;

	private String userId;

	/**
	 * Running sum of the selected rows' goods and fees. Row check events add or subtract one row
	 * at a time, selectCb recomputes it from scratch, and the mode switch and selectNoCb set it
	 * back to 0.
	 */
	private double totalDou;
	private Handler handler2 = new Handler();
	private Handler handler3 = new Handler();
	/**
	 * True while tvComplete reads 编辑; its click handler flips it, and mYchuang sets it to false.
	 */
	private boolean isNormalMode = true;
	/**
	 * Rows currently selected; checkout reads it in normal mode and the delete dialog reads it in
	 * edit mode.
	 */
	private ArrayList<ShopingCartResultValue> list = new ArrayList<ShopingCartResultValue>();
	private RelativeLayout rellin;
	private LinearLayout llen;
	/**
	 * Reused buffer for the settlement button text, emptied before each rewrite.
	 */
	private StringBuffer totalStr = new StringBuffer();
	private SwipyRefreshLayout swipyrefreshlayout;

	private NumberFormat priceFormat = NumberFormat.getNumberInstance();
	/**
	 * False right after select-all, when selectCb has already put every usable row into list.
	 * While it stays false, row check events do not add rows a second time. Unchecking any row or
	 * the master box sets it back to true.
	 */
	private boolean isSelect = true;

	/**
	 * Rebuilt on every checkout tap, one entry per selected row, and passed to OrderMyActivity as
	 * a serializable extra.
	 */
	private List<SaveDataToOrder> listSaveDataToOrder = new ArrayList<SaveDataToOrder>();
	/**
	 * Services that match the region of the row whose fee dialog is open. myAnzhuang empties it
	 * before each fill, and the dialog's item listeners index it by the clicked position, so it
	 * must line up with the adapter built from it.
	 */
	private List<ShopingCartInstallationServicess> installationServicess = new ArrayList<ShopingCartInstallationServicess>();

	private RelativeLayout rlRed;

	private SharedPreferencesDAO sharedPreferencesDAO;

	private static String complete = "完成";

	/**
	 * Index in cartArrayList of the row whose fee dialog was opened last; the dialog's item
	 * listener reads it when a fee is clicked.
	 */
	private int poss = -1;
	/**
	 * The rows whose installation fee was picked in the dialog. Checkout looks up each selected
	 * row that needs a fee in it.
	 */
	private ArrayList<ShopingCartResultValue> listPei = new ArrayList<ShopingCartResultValue>();
	private MyInstalltionCostAdapter2 myInstalltionCostAdapter2;
	private AlertDialog dialogClear;
	private AlertDialog dialogDelete;
	private TextView tvGetCoupon;
	
	/**
	 * Coupon dialog, created on first use by dialogSubtraction and only shown again afterwards.
	 */
	AlertDialog dialogPaymnet;
	ListView lvDialogCoupon;
	private AlertDialog dialogInstalltionCost;
	/**
	 * Comma-joined ids of the unusable rows from the latest load, e.g. "12,15"; the clear dialog's
	 * confirm button sends it to deleteCart.
	 */
	private StringBuffer strClear;
	private TextView tvClear;
	/**
	 * Set when the coupon button is tapped. While it is true, each successful coupon list result
	 * opens or refreshes the coupon dialog instead of only toggling the button's visibility.
	 */
	private boolean isCouponClick;
	private WscouponcartListAdapter wscouponcartListAdapter = null;
	private List<WscouponcartListData.WscouponcartResultValue> listWscouponcartResultValue = new ArrayList<WscouponcartListData.WscouponcartResultValue>();
	private boolean pendingFlag;
	/**
	 * Set by hasNoUseFulgoods when a load finds an unusable row, and cleared after a clear or
	 * delete confirm; it decides whether tvClear appears in edit mode.
	 */
	private boolean isNoUse = false;
	/**
	 * Unusable rows found by the latest hasNoUseFulgoods call; loadData appends them to the end of
	 * cartArrayList.
	 */
	private List<ShopingCartResultValue> noUserFullgoodsList = new ArrayList<ShopingCartResultValue>();
	/**
	 * Position of the coupon tapped last, used to scroll the coupon list back to it when the list
	 * is refreshed.
	 */
	private int myPosition;
	/**
	 * Guard set around code that unchecks cbSelect itself. While it is set, the checkbox
	 * listener's unchecked branch leaves the selection alone; an uncheck without the guard clears
	 * the whole selection.
	 */
	private boolean isItemCeck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// EventBus registration comes before the coupon request so that its result event has a
		// subscriber. initView must run first because loadData, myOnclick and that request all use
		// the views and adapter it sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		EventBus.getDefault().register(this);
		initView();
		loadData();
		myOnclick();
		httpWscouponcartListIntentService(); //请求优惠券数据
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void loadData() {

		// 判断是否是商品详情界面点击添加购物车进入
		int isTypeDetailActivity = getIntent().getIntExtra(
				"isTypeDetailActivity", 0);
		// ConsumerApp.mainMy becomes 2 when the screen was opened with the extra
		// isTypeDetailActivity set to 1, and 1 otherwise, including when the extra is missing and
		// the default 0 is read.
		if (isTypeDetailActivity == 1) {
			ConsumerApp.consumerApp.mainMy = 2;
		} else {
			ConsumerApp.consumerApp.mainMy = 1;
		}

		userId = MyCommonUtils.getUserId(this);

		// The user id is appended straight to the query URL, so the request is a plain GET with no
		// body.
		String url = HttpUrl.shopCartQueryCart + userId;

		Logger.t("111").d(
				"请求购物车数据的接口>>>" + url);

		new OkHttpPackage().httpGetManager(url, true, this,
				new OkHttpPackage.HttpGetRequest() {

					@Override
					public void myOnGetFailure(Request request, IOException e) {
						showLoadError();
					}

					@Override
					public void myOnGetResponse(String response) {
						Gson gson = new Gson();
						Type type = new TypeToken<ShopingCart>() {
						}.getType();
						final ShopingCart shopingCart = gson.fromJson(response,
								type);

						// Only result code "00" updates the list. Any other code, like a network
						// failure, stops the refresh spinner and toasts 数据请求失败 through
						// showLoadError.
						if (shopingCart.resultCode.equals("00")) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									// The list is emptied and refilled inside the posted Runnable,
									// so the change happens on the main thread, where the ListView
									// reads it.
									cartArrayList.clear();

									cartArrayList.addAll((shopingCart
											.getResultValue()));

									// hasNoUseFulgoods removes the unusable rows from
									// cartArrayList and keeps them in noUserFullgoodsList, and the
									// next line adds them back at the end. For rows A (usable), B
									// (status "3") and C (usable), the list ends as A, C, B.
									if (cartArrayList.size() != 0) {
										hasNoUseFulgoods(cartArrayList);
										cartArrayList.addAll(noUserFullgoodsList);
										myShopingCartAdapter.listPosClear();
										// 是否刷新
										if (swipyrefreshlayout.isRefreshing()) {
											list.clear();

											if(cbSelect.isChecked()){
												cbSelect.setChecked(false);
											} else {
												if(!isItemCeck) {
													Log.e("666", "不选中");
													isSelect = true;
													list.clear();
													myShopingCartAdapter.setSelect(false);
													selectNoCb();
												}
											}
											swipyrefreshlayout.setRefreshing(false);
										}

									} else {
										// An empty cart shows the llen placeholder and hides
										// rellin. The old rows were already cleared above, so
										// notifying the adapter empties the list on screen.
										llen.setVisibility(View.VISIBLE);
										rellin.setVisibility(View.GONE);
										myShopingCartAdapter
												.notifyDataSetChanged();
										// 是否刷新
										if (swipyrefreshlayout.isRefreshing()) {
											swipyrefreshlayout
													.setRefreshing(false);
										}

									}

								}
							});
						} else {
							showLoadError();
						}
					}
				});
	}

	/**
	 * Shared by the failure path and the bad-result path of loadData. It posts to the main thread
	 * because it stops the spinner and shows a toast.
	 */
	private void showLoadError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (swipyrefreshlayout.isRefreshing()) {
					swipyrefreshlayout.setRefreshing(false);
				}
				Toast.makeText(ShoppingCartActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 判断是否有失效商品
	 *
	 * @param cartArrayList
	 */
	private void hasNoUseFulgoods(ArrayList<ShopingCartResultValue> cartArrayList) {
		// A row is unusable when its product status is not "5", when its regional price text is
		// exactly "0.00" or its stock count is 0, or when it has installation services but none
		// whose area equals the row's regionName. The parameter is the cartArrayList field itself,
		// so the removals below change the shown list.
		noUserFullgoodsList.clear();
		strClear = new StringBuffer();
		List<String> listNouse = new ArrayList<>();
		for(int i = 0; i < cartArrayList.size(); i++) {
			if(!cartArrayList.get(i).getProdItem().getStatus().equals("5")) {
				isNoUse = true;
				listNouse.add("" + cartArrayList.get(i).getId());
				noUserFullgoodsList.add(cartArrayList.get(i));
			} else {
				String quasalinPrice = "";
				// A stored largeAreaName wins over the row's own regionName; the chosen region
				// decides which of the four regional prices is tested.
				if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
					switch (sharedPreferencesDAO.getString("largeAreaName")) {
						case "华东大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuadongPrice() + "";
							break;

						case "华北大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuabeiPrice() + "";
							break;

						case "华南大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuananPrice() + "";
							break;

						case "中西大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getZhongxiPrice() + "";
							break;
					}
				} else {
					// A region name matching none of the four cases leaves quasalinPrice as "",
					// which the price test does not flag.
					switch (cartArrayList.get(i).getRegionName()) {
						case "华东大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuadongPrice() + "";
							break;

						case "华北大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuabeiPrice() + "";
							break;

						case "华南大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuananPrice() + "";
							break;

						case "中西大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getZhongxiPrice() + "";
							break;
					}
				}

				ShopingCartProdItem prodItem = cartArrayList.get(i).getProdItem();
				int proadCount = prodItem.getProdCount();
				// The price is compared as text, so only the exact string "0.00" counts as no
				// price here.
				if (quasalinPrice.equals("0.00") || proadCount == 0) {
					isNoUse = true;
					listNouse.add(cartArrayList.get(i).getId() + "");
					noUserFullgoodsList.add(cartArrayList.get(i));
				} else {
					List<ShopingCartResultValue> newlist = new ArrayList<>();
					// Rows without any installation services skip this test. A row whose services
					// all belong to other areas, e.g. services only for 华北大区 while its regionName
					// is 华东大区, counts as unusable.
					if (cartArrayList.get(i).getInstallationServicess().size() > 0) {
						for (int i1 = 0; i1 < cartArrayList.get(i).getInstallationServicess().size(); i1++) {
							if (cartArrayList.get(i).getInstallationServicess().get(i1).getArea().equals(
									cartArrayList.get(i).getRegionName())) {
								newlist.add(cartArrayList.get(i));
							}
						}

					    if(!quasalinPrice.equals("0.00") && newlist.size() == 0) {
							isNoUse = true;
							listNouse.add(cartArrayList.get(i).getId() + "");
							noUserFullgoodsList.add(cartArrayList.get(i));
						}
					}
				}
			}
		}
		// Rows are removed by object through List.remove(Object). Each one was taken from this
		// same list, so each is found.
		if(noUserFullgoodsList.size()>0) {
		    for(int i = 0; i < noUserFullgoodsList.size(); i++) {
				cartArrayList.remove(noUserFullgoodsList.get(i));
			}
		}
		// The ids are joined with commas and no trailing comma: ids 12 and 15 give "12,15".
		if (listNouse.size() > 0) {
			for (int i = 0; i < listNouse.size(); i++) {
				if (i != listNouse.size() - 1) {
					strClear.append(listNouse.get(i) + ",");
				} else {
					strClear.append(listNouse.get(i));
				}
			}
		}

		// This method never clears isNoUse, so once it is set it stays true until a clear or
		// delete confirm. tvClear is hidden when isNoUse is false, and shown only in edit mode,
		// when tvComplete reads 完成.
		if(!isNoUse) {
			tvClear.setVisibility(View.GONE);
		}
		if(isNoUse && tvComplete.getText().toString().equals("完成")) {
			tvClear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		// Finishing an earlier cart screen leaves a single one alive; instance then points at this
		// one.
		if(instance!=null){
			instance.finish();
		}
		instance = ShoppingCartActivity.this;
		llBack = (LinearLayout) findViewById(R.id.llBack);

		sharedPreferencesDAO = new SharedPreferencesDAO(this);
		// The stored region is emptied on every opening, so until something stores one again,
		// regional prices follow each row's regionName.
		sharedPreferencesDAO.putString("largeAreaName", "");

		// 弹出dialog容器视图
		view = LayoutInflater.from(this).inflate(
				R.layout.dialog_installation_cost, null);

		llen = (LinearLayout) findViewById(R.id.llen);
		rellin = (RelativeLayout) findViewById(R.id.rellin);

		priceFormat.setMaximumFractionDigits(2);
		cbSelect = (CheckBox) findViewById(R.id.cbSelect);
		tvSettlement = (TextView) findViewById(R.id.tvSettlement);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvComplete = (TextView) findViewById(R.id.tvComplete);
		lvShoppingCart = (MyListView) findViewById(R.id.lvShoppingCart);

		// The adapter is built over cartArrayList, which loadData fills later; it must exist
		// before myOnclick registers the adapter callbacks.
		myShopingCartAdapter = new MyShoppingCartAd(cartArrayList, this);
		lvShoppingCart.setAdapter(myShopingCartAdapter);

		swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
		rlRed = (RelativeLayout) findViewById(R.id.rlRed);

		tvGetCoupon = (TextView) findViewById(R.id.tvGetCoupon);
		tvClear = (TextView) findViewById(R.id.tvClear);
		
	}


    public void showClearDialog() {
        // The dialog is built once, and later taps on tvClear only show it again. Its confirm
        // button reads strClear when clicked, so it deletes the ids found by the latest load.
        if(dialogClear == null) {
			View view = View.inflate(this, R.layout.dialog_clear_nousegoods, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			dialogClear = builder.create();
			dialogClear.setView(view, 0, 0, 0, 0);
			dialogClear.show();

			// The width is set on the window after show(). 260 dp is converted to pixels by the
			// display density, e.g. 780 px at density 3.0.
			WindowManager.LayoutParams params = dialogClear.getWindow().getAttributes();
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics());
			params.width =width ;
			dialogClear.getWindow().setAttributes(params);
			TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
			TextView tvCancle = (TextView) view.findViewById(R.id.tvCancel);

			tvCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClear.dismiss();
				}
			});

			tvSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// deleteCart reloads the cart once the server answers, and that reload
					// rebuilds strClear. isNoUse is reset so the reload decides tvClear afresh.
					deleteCart(strClear.toString());
					isNoUse = false;
					dialogClear.dismiss();
				}
			});
		}
    }

	@Override
	public void myOnclick() {
		// 滚动刷新
		swipyrefreshlayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(
							SwipyRefreshLayoutDirection paramSwipyRefreshLayoutDirection) {

						// A pull in either direction reloads the whole cart; loadData turns the
						// spinner off when its result or error arrives.
						loadData();

					}
				});

		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				onBackPressed();

			}
		});
        //点击去详情页面
		myShopingCartAdapter.setMyOnItemCick(new MyShoppingCartAd.MyOnItemCick() {
			@Override
			public void onClick(ShopingCartResultValue shopingCartResultValue) {
				// The product id reaches TypeDetailActivity through the static
				// PassValue.productId, not through the intent.
				PassValue.productId = Integer.valueOf(shopingCartResultValue.getProductId());
				Intent intent = new Intent(ShoppingCartActivity.this, TypeDetailActivity.class);
				startActivity(intent);
				MyCutscenes.myEntryAnim(ShoppingCartActivity.this);
			}
		});
        //清除失效品

		tvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until a load has found at least one unusable row id.
				if(!TextUtils.isEmpty(strClear.toString())) {
					if(dialogClear != null) {
						dialogClear.show();
					} else {
						showClearDialog();
					}
				}
			}
		});
        //安装费
		myAnzhuang();

		// 全选商品
		cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// 判断是全选还是不全选
				if (isChecked) {
					// 全选
					if(!isCanSelectAll(cartArrayList) && !tvComplete.getText().toString().equals(complete)) {
						// In normal mode, select-all is refused while some row still needs a fee
						// picked. The box is unchecked again under the isItemCeck guard, so the
						// listener's unchecked branch keeps the current selection. Edit mode
						// allows select-all in every case, because there the selection only feeds
						// deletion.
						isItemCeck = true;
						cbSelect.setChecked(false);
						isItemCeck = false;
						Toast.makeText(getBaseContext(),"请选择安装费", Toast.LENGTH_SHORT).show();
					} else {
						// isSelect goes false before the adapter is told to select everything, so
						// any row check events that follow are ignored and selectCb alone builds
						// list and totalDou.
						StatService.onEvent(ShoppingCartActivity.this, "58", "全选按钮点击", 1);
						isSelect = false;

						myShopingCartAdapter.setSelect(isChecked);
						selectCb();

						Log.i("TAG", "全选按钮的个数" + list.size());
					}

				} else {
					// An uncheck from the user or from a refresh clears the whole selection. When
					// isItemCeck is set, the uncheck came from code that only wants the master box
					// cleared.
					if(!isItemCeck) {
						Log.e("666", "不选中");
						isSelect = true;
						list.clear();
						myShopingCartAdapter.setSelect(isChecked);
						selectNoCb();
					}
				}
			}
		});

		// 点击某一个的cb,如果全部都被点击就cb被选中
		myShopingCartAdapter
				.setOnItemCb(new MyShoppingCartAd.OnItemCb() {
					@Override
					public void onClick(CompoundButton buttonView,
							boolean isChecked,
							ShopingCartResultValue shopingCartResultValue,
							String total) {

						// total is the row's unit price text from the adapter. A check event adds
						// the row only while isSelect is true. If that check completes the
						// selection, cbSelect is checked instead, and its listener rebuilds list
						// and totalDou through selectCb rather than adding this row.
						if (isChecked) {
							if(isSelect){
								boolean isSelectorAll = isSelectAll(cartArrayList);
								if(isSelectorAll){
									cbSelect.setChecked(true);
								} else {
									list.add(shopingCartResultValue);
									// The amount depends on the fee case. A row with no services
									// adds price × quantity. A row with a chosen service also adds
									// that service's price × quantity. A row with services but no
									// chosen one adds the dialog-picked price × quantity, and
									// nothing at all until a fee is picked. E.g. total "99.00",
									// quantity 2 and fee "20" add 99×2 + 20×2 = 238.
									if (!TextUtils.isEmpty(total)) {
										if(shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()<=0){
											totalDou = totalDou
													+ Double.parseDouble(total)*shopingCartResultValue.getQuantity();
										}

										if(shopingCartResultValue.getInstallationServices()!=null){
											totalDou = totalDou
													+ (Double.parseDouble(total)*shopingCartResultValue.getQuantity() + Double.parseDouble(shopingCartResultValue.getInstallationServices().getPrice())*shopingCartResultValue.getQuantity());
										}

										if(shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()>0){
											if (!TextUtils.isEmpty(shopingCartResultValue.getPrice())) {
                                                totalDou = totalDou
                                                        + (Double.parseDouble(total) * shopingCartResultValue.getQuantity() + Double.parseDouble(shopingCartResultValue.getPrice()) * shopingCartResultValue.getQuantity());
                                            }
										}
									}
								}
							}

							Log.i("TAG","list.size>>>>>>>>"+list.size());

						} else {
                            // Unchecking mirrors the check case: it subtracts the same amount for
                            // the row's fee case, then drops the row from list by matching its id.
                            isSelect = true;
							if (!TextUtils.isEmpty(total)) {

								if(shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()<=0){
									totalDou = totalDou
											- Double.parseDouble(total)*shopingCartResultValue.getQuantity();
								}

								if(shopingCartResultValue.getInstallationServices()!=null){
									totalDou = totalDou
											- (Double.parseDouble(total)*shopingCartResultValue.getQuantity() + Double.parseDouble(shopingCartResultValue.getInstallationServices().getPrice())*shopingCartResultValue.getQuantity());
								}

								if(shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()>0){
									if(shopingCartResultValue.getPrice()!=null){
										totalDou = totalDou
												- (Double.parseDouble(total)*shopingCartResultValue.getQuantity() + Double.parseDouble(shopingCartResultValue.getPrice())*shopingCartResultValue.getQuantity());
									}

								}

								if(list.size()!=0){
									for (int i = 0; i < list.size(); i++) {
										if(list.get(i).getId()==shopingCartResultValue.getId()){
											list.remove(i);
											Log.i("TAG", "删除了一个商品" + list.size()+"");
										}
									}
								}
							}

							// When isSelectAll finds a usable row unselected, the master box is
							// cleared under the isItemCeck guard, so the rest of the selection
							// survives.
							boolean isSelectorAll = isSelectAll(cartArrayList);
							if(!isSelectorAll) {
								isItemCeck = true;
								cbSelect.setChecked(false);
								isItemCeck = false;
							}
						}

						// The bottom bar shows a count and a total only in normal mode: for two
						// selected rows it reads 去结算(2), with the total formatted by
						// MyCommonUtils.formatDouble.
						if (tvComplete.getText().equals(edit)) {
							totalStr.delete(0, totalStr.length());
							totalStr.append("去结算" + "(" + list.size() + ")");
								String totalDouStr = MyCommonUtils.formatDouble(totalDou);
								tvTotal.setText("合计：￥" + totalDouStr);
							tvSettlement.setText(totalStr);
						}
					}
				});
		
		// 结算或删除按钮的点击事件
		tvSettlement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// 编辑状态下删除选中商品
				if (tvComplete.getText().equals(complete)) {
					if (list.size() > 0) {
						showDeleteDialog();
					} else {
						MyCommonUtils.showToast("请选择要删除的商品", getBaseContext());
					}
				} else {
					
					// 点击结算百度统计
					StatService.onEvent(ShoppingCartActivity.this, "59",
							"结算按钮点击", 1);
					// 点击结算友盟统计
					MobclickAgent.onEvent(getBaseContext(),
							"75");

					// Each checkout rebuilds the order rows from list. Each SaveDataToOrder takes
					// name, quantity, region, fees, attributes and price from one row, with
					// HttpUrl.port put in front of the image path.
					listSaveDataToOrder.clear();

					for (ShopingCartResultValue shopingCartResultValue : list) {

						StringBuffer str = new StringBuffer();
						SaveDataToOrder saveDataToOrder = new SaveDataToOrder();
						saveDataToOrder.proImageUrl = HttpUrl.port
								+ shopingCartResultValue.getProdItem()
										.getMainImageUrl();
						saveDataToOrder.proName = shopingCartResultValue
								.getProdItem().getName();
						saveDataToOrder.proNum = shopingCartResultValue
								.getQuantity() + "";
						saveDataToOrder.largeAreaName = shopingCartResultValue.getRegionName();

						// A chosen service supplies the install type, the fee and the service id.
						if (shopingCartResultValue.getInstallationServices() != null) {
							saveDataToOrder.proInstallType = shopingCartResultValue
									.getInstallationServices().getType();
							saveDataToOrder.proInstallFee = shopingCartResultValue
									.getInstallationServices().getPrice();
							saveDataToOrder.idInStall = shopingCartResultValue
									.getInstallationServices().getId() + "";
						}
						
						// When the fee was picked in the dialog instead of carried by a chosen
						// service, the row's own type, price and picked service id are sent.
						if(shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()>0){
							saveDataToOrder.proInstallType = shopingCartResultValue.getType();
							saveDataToOrder.proInstallFee = shopingCartResultValue.getPrice();
							saveDataToOrder.idInStall = shopingCartResultValue.getSelectId();
						}
						
						

						saveDataToOrder.proDuctId = shopingCartResultValue
								.getProductId();
						
						//只有有安装费的地址信息
						if(shopingCartResultValue.getInstallationServicess().size()>0){
							saveDataToOrder.installationServicess = shopingCartResultValue.getInstallationServicess();
						}

						// 购物车的id
						saveDataToOrder.catId = shopingCartResultValue.getId();
						
						// 该商品的左边图标类型 是否显示
						if (shopingCartResultValue.getProdItem().isShowCorner()) {
							saveDataToOrder.leftCornerTypeto = shopingCartResultValue
									.getProdItem().getLeftCornerType();
						}

						// 判断当前大区显示的商品价格
						String quasalinPrice = "";
						// The price follows the same region rule as hasNoUseFulgoods: a stored
						// largeAreaName first, then the row's regionName.
						if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
							switch (sharedPreferencesDAO.getString("largeAreaName")) {
							case "华东大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuadongPrice();
								break;

							case "华北大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuabeiPrice();
								break;

							case "华南大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuananPrice();
								break;

							case "中西大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getZhongxiPrice();
								break;
							}
						} else {
							switch (shopingCartResultValue.getRegionName()) {
							case "华东大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuadongPrice();
								break;

							case "华北大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuabeiPrice();
								break;

							case "华南大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getHuananPrice();
								break;

							case "中西大区":
								quasalinPrice = shopingCartResultValue
										.getProdItem().getZhongxiPrice();
								break;
							}
						}

						// 团购的商品处理
						if (shopingCartResultValue.getProdItem().getProdType() == 2
								&& shopingCartResultValue.getProdItem()
										.getPromotionStatus() == 5) {

							// 设置界面上显示的
							saveDataToOrder.proPrice = shopingCartResultValue
									.getProdItem().getPromotionPrice() + "";

							// 用作计算数值
							saveDataToOrder.originalPriceStr = quasalinPrice;
						} else {
							// 普通商品的处理
							if (quasalinPrice.equals("暂无报价")) {
								// 设置为暂无报价
								saveDataToOrder.proPrice = "暂无报价";
							} else {
								saveDataToOrder.proPrice = quasalinPrice;
							}
						}

						// 属性处理
						for (ShopingCartprodItemAttrs shopingCartprodItemAttrs : shopingCartResultValue
								.getProdItem().getProdItemAttrs()) {
							// Only sale attributes go into the label, each after a space: values
							// Red and XL give " Red XL". proListAttr is rewritten on each pass, so
							// a product with no attributes never sets it.
							if (shopingCartprodItemAttrs.getProdAttr().isSale()) {
								str.append(" "
										+ shopingCartprodItemAttrs
												.getAttrValue());
							}

							saveDataToOrder.proListAttr = str.toString();
						}

						listSaveDataToOrder.add(saveDataToOrder);

					}
					//判断是否选择了大区
					if(TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
						if (listSaveDataToOrder.size() != 0) {
							Intent intent = new Intent();
							intent.setClass(ShoppingCartActivity.this,
									OrderMyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("listSaveDataToOrder",
									(Serializable) listSaveDataToOrder);
							intent.putExtra("cat", true);
							intent.putExtras(bundle);
							startActivityForResult(intent, 1);
							MyCutscenes.myEntryAnim(ShoppingCartActivity.this);
						} else {
							MyToast.show(ShoppingCartActivity.this, "请选择商品");
						}
					} else {

						if (listSaveDataToOrder.size() != 0) {
							List<SaveDataToOrder> listP = new ArrayList<SaveDataToOrder>();
							for(int i = 0; i < listSaveDataToOrder.size(); i++) {
								for(int y = 0; y < listPei.size(); y++) {
									if(listSaveDataToOrder.get(i).catId == listPei.get(y).getId()) {
										listP.add(listSaveDataToOrder.get(i));
									}
								}
							}

							// listAn collects the selected rows that offer a service for their own
							// region. A selected row that has a chosen service but no service in
							// its region is removed from the order by matching catId against its
							// cart id.
							ArrayList<ShopingCartResultValue> listAn = new ArrayList<ShopingCartResultValue>();
							for (int i = 0; list.size() > i; i++) {
								List<ShopingCartInstallationServicess> installationServicess = new ArrayList<ShopingCartInstallationServicess>();
								for(int y = 0; y < list.get(i).getInstallationServicess().size(); y++) {
									if(list.get(i).getInstallationServicess().get(y).getArea().equals(list.get(i).getRegionName())){
									installationServicess.add(list.get(i)
											.getInstallationServicess()
											.get(y));
									}
								}
								if(installationServicess.size()>0) {
									listAn.add(list.get(i));
								} else if (installationServicess.size()==0&&list.get(i).getInstallationServices() != null) {
									for(int q = 0; q < listSaveDataToOrder.size(); q++) {
										if(listSaveDataToOrder.get(q).catId == list.get(i).getId()) {
											listSaveDataToOrder.remove(q);
										}
							}
							}
							}
					// Checkout is blocked while any selected row that needs a fee has none picked
					// (listPei). It proceeds otherwise.
					boolean isAllPei = true;
					// For selected rows A and B that both offer services in their region, with
					// only A's fee picked, B is not found in listPei and checkout stops with the
					// toast.
					for (ShopingCartResultValue an : listAn) {
						boolean found = false;
						for (ShopingCartResultValue pei : listPei) {
							found = found || pei.getId() == an.getId();
						}
						isAllPei = isAllPei && found;
					}
					if (!isAllPei) {
						MyToast.show(ShoppingCartActivity.this, "请点击编辑，选择安装费");
					} else {
						Intent intent = new Intent();
						intent.setClass(ShoppingCartActivity.this,
								OrderMyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("listSaveDataToOrder",
								(Serializable) listSaveDataToOrder);
						intent.putExtra("cat", true);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
						MyCutscenes.myEntryAnim(ShoppingCartActivity.this);
						MyCutscenes.myEntryAnim(ShoppingCartActivity.this);
					}
					} else {
						MyToast.show(ShoppingCartActivity.this, "请选择商品");
					}
				}
			}
			}
		});

		// 编辑按钮的点击事件
		tvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Every mode switch starts from an empty selection. Unchecking cbSelect runs its
				// listener, and the total, isSelect and list are reset here as well.
				cbSelect.setChecked(false);
				totalStr.delete(0, totalStr.length());
				// 每次初始化
				totalDou = 0;
				isSelect = true;
				list.clear();

				// 正常模式
				if (isNormalMode) {
					// 点击编辑百度统计
					StatService.onEvent(ShoppingCartActivity.this, "56",
							"编辑按钮点击", 1);
					// Entering edit mode turns the bar white with a narrow delete button, 80 dp
					// wide, with 10 dp margins and 20 dp on the right. tvTotal is hidden, and
					// tvClear shows only when unusable rows exist.
					tvComplete.setText(complete);
					isNormalMode = false;
					myShopingCartAdapter.setEditPattern(complete);
					tvTotal.setVisibility(View.GONE);
					tvSettlement.setText("删除");
					String totalDouStr = MyCommonUtils.formatDouble(totalDou);
					tvTotal.setText("合计：￥" + totalDouStr);
                    if(isNoUse) {
						tvClear.setVisibility(View.VISIBLE);
					} else {
						tvClear.setVisibility(View.GONE);
					}
				    rlRed.setBackgroundColor(Color.parseColor("#ffffff"));
					tvSettlement
							.setBackgroundResource(R.drawable.buttonstyle_ba_on);
					tvSettlement.setTextColor(getResources().getColor(R.color.golden));

					int lValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

					int rValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
					int tbValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSettlement.getLayoutParams();

						layoutParams.setMargins(lValue, tbValue, rValue, tbValue);

					layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());;
					tvSettlement.setLayoutParams(layoutParams);
				}

				// 编辑模式
				else {

					// Leaving edit mode clears every row's isSelector flag so the adapter redraws
					// all rows unchecked, then restores the red checkout bar with an empty total.
					list.clear();

					if (cartArrayList.size() > 0) {
						for (int i = 0; i < cartArrayList.size(); i++) {

							cartArrayList.get(i).getProdItem().isSelector = false;
						}

						myShopingCartAdapter.notifyDataSetChanged();
						
					}

					tvComplete.setText(edit);
					tvClear.setVisibility(View.GONE);
					tvTotal.setVisibility(View.VISIBLE);
					tvSettlement.setText("去结算");
					rlRed.setBackgroundResource(R.drawable.selector_red);

					tvTotal.setText("");
					myShopingCartAdapter.setEditPattern(edit);
					tvSettlement.setBackgroundColor(Color.parseColor("#ED2314"));
					tvSettlement.setTextColor(Color.parseColor("#ffffff"));
					isNormalMode = true;
				}
			}
		});

		
		// 点击加或者减的状态
		myShopingCartAdapter
				.setOnItemNumberState(new MyShoppingCartAd.OnItemNumberState() {
					@Override
					public void onClick(View paramView, int paramInt,
							String state,
							ShopingCartResultValue shopingCartResultValue) {

						// 点击加
						if (state.equals("plus")) {
							 // The new quantity goes to the server first. updateCart changes the
							 // row only after a "00" reply, so the number on screen changes only
							 // once the server has accepted it.
							 int number = shopingCartResultValue.getQuantity() + 1;
							 updateCart(number, shopingCartResultValue);
							 

						} else if (state.equals("reduce")) {
							// Reduce never sends a quantity below 1; a row at quantity 1 only gets
							// a toast.
							if (shopingCartResultValue.getQuantity() > 1) {
								 int number = shopingCartResultValue.getQuantity() - 1;
								 updateCart(number, shopingCartResultValue);

							} else {
								MyCommonUtils.showToast("宝贝不能再减少了哦！",
										getBaseContext());
							}
						}

					}
				});
		// 优惠券点击
		tvGetCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(getBaseContext(),
						"74");

				//判断是否登录，如果登录就请求优惠券数据
				if(MyCommonUtils.getResultCode(ShoppingCartActivity.this).equals("00")&& MyCommonUtils.getUserId(ShoppingCartActivity.this) !=null
						&& !MyCommonUtils.getUserId(ShoppingCartActivity.this).equals("")) {
					// With a "00" login result code and a non-empty user id, the flag makes the
					// next coupon list result open the dialog; otherwise LoginActivity opens.
					isCouponClick = true;
					httpWscouponcartListIntentService();
				} else {
					startActivity(new Intent(ShoppingCartActivity.this, LoginActivity.class));
				}
			}
		});
	}

	private boolean isCanSelectAll(ArrayList<ShopingCartResultValue> cartArrayList) {

		// Returns false at the first row that offers a service for its own region but has neither
		// a chosen service nor a dialog-picked price. An empty cart gives true, and rows without
		// such services pass. It scans every row, including the unusable ones appended at the end.
		for(int i = 0; i < cartArrayList.size(); i++) {
			boolean isTrue = false;
			ShopingCartResultValue shopingCartResultValue = cartArrayList.get(i);
			for(int i1 = 0; i1 < shopingCartResultValue.getInstallationServicess().size(); i1++) {
              if(shopingCartResultValue.getInstallationServicess().get(i1).getArea().equals(
					 shopingCartResultValue.getRegionName()
			  )) {
					isTrue = true;
				}
			}

			if(isTrue && shopingCartResultValue.getInstallationServices()==null&&shopingCartResultValue.getInstallationServicess().size()>0){
				if(TextUtils.isEmpty(shopingCartResultValue.getPrice())) {
					return false;
				}
			}
		}

		return true;
	}

	private boolean isSelectAll(ArrayList<ShopingCartResultValue> cartArrayList) {
		//如果有一个false就false
		for(int i = 0; i < cartArrayList.size(); i++) {
            // Rows are tested with the same usability rules as hasNoUseFulgoods. Unusable rows are
            // skipped, and the first usable row whose isSelector flag is false gives false. Rows
            // whose status is not "5" are skipped with no further test, and an empty list gives
            // true.
            ShopingCartProdItem prodItem = cartArrayList.get(i).getProdItem();
			if(prodItem.getStatus().equals("5")) {
				String quasalinPrice = "";
				if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
					switch (sharedPreferencesDAO.getString("largeAreaName")) {
						case "华东大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuadongPrice() + "";
							break;

						case "华北大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuabeiPrice() + "";
							break;

						case "华南大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuananPrice() + "";
							break;

						case "中西大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getZhongxiPrice() + "";
							break;
					}
				} else {
					switch (cartArrayList.get(i).getRegionName()) {
						case "华东大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuadongPrice() + "";
							break;

						case "华北大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuabeiPrice() + "";
							break;

						case "华南大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getHuananPrice() + "";
							break;

						case "中西大区":
							quasalinPrice = cartArrayList.get(i).getProdItem().getZhongxiPrice() + "";
							break;
					}
				}
				int proadCount = prodItem.getProdCount();
				if (quasalinPrice.equals("0.00") || proadCount == 0) {
					continue;
				} else {
					List<ShopingCartResultValue> newlist = new ArrayList<>();
					if (cartArrayList.get(i).getInstallationServicess().size() > 0) {
						for (int i1 = 0; i1 < cartArrayList.get(i).getInstallationServicess().size(); i1++) {
							if (cartArrayList.get(i).getInstallationServicess().get(i1).getArea().equals(
									cartArrayList.get(i).getRegionName())) {
								newlist.add(cartArrayList.get(i));
							}
						}

						if(!quasalinPrice.equals("0.00") && newlist.size() == 0) {
							continue;
						}
					}

					if(!prodItem.isSelector) {
						return false;
					}
				}
			}
		}

		return true;
	}

	// 弹出删除商品的dialog
	private void showDeleteDialog() {

		// Built once; later calls only show it. The confirm handler reads list when tapped, so it
		// deletes the rows that are selected at that moment.
		if (dialogDelete == null) {
			View view = View.inflate(ShoppingCartActivity.this,
					R.layout.dialog_delete_goods, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ShoppingCartActivity.this);
			dialogDelete = builder.create();
			dialogDelete.setView(view, 0, 0, 0, 0);
			dialogDelete.show();

			WindowManager.LayoutParams params = dialogDelete.getWindow().getAttributes();
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics());
			params.width =width ;
			dialogDelete.getWindow().setAttributes(params);

			TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
			TextView tvCancle = (TextView) view.findViewById(R.id.tvCancel);

			tvCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					dialogDelete.dismiss();
				}
			});
			tvSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					// Selected ids are joined with commas (ids 4 and 9 give "4,9"), and each
					// deleted row's fee pick is dropped from listPei so it cannot count toward a
					// later checkout.
					StringBuffer str = new StringBuffer();
					for (int i = 0; i < list.size(); i++) {
						if(i != list.size()-1) {
							str.append(list.get(i).getId() + ",");
						} else {
							str.append(list.get(i).getId());
						}

						if(listPei.size() > 0) {
							for(int y = 0; y < listPei.size(); y++) {
								if(list.get(i).getId() == listPei.get(y).getId()) {
									listPei.remove(y);
								}
							}
						}
					}
					// deleteCart reloads the cart after the server answers. list is emptied now,
					// and isNoUse is reset so the reload recomputes it.
					if(list.size() != 0) {
						deleteCart(str.toString());
						list.clear();
						isNoUse = false;
					}
					dialogDelete.dismiss();
				}
			});

			
			
		} else {
			dialogDelete.show();
		}

	}

	// 为自定义dialog填充数据
	private void initdialogInstalltionData(View view,
			final ShopingCartResultValue shopingCartResultValue, int pos) {

		// Used once the fee dialog exists. It refills installationServicess with the row's
		// services whose area equals its regionName, sets a new adapter and click listener on the
		// shared view, and shows the dialog. myAnzhuang has emptied the list first, so only this
		// row's services appear.
		String regiName = shopingCartResultValue.getRegionName();
		poss = pos;
		for (ShopingCartInstallationServicess shopingCartInstallationServicess : shopingCartResultValue
				.getInstallationServicess()) {
			if (shopingCartInstallationServicess.getArea().equals(regiName)) {
				installationServicess.add(shopingCartInstallationServicess);
			}
		}
		myInstalltionCostAdapter2 = new MyInstalltionCostAdapter2(
				installationServicess, this);

		final ListView lvInstallation = (ListView) view
				.findViewById(R.id.lvInstallation);

		lvInstallation.setAdapter(myInstalltionCostAdapter2);

		lvInstallation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// When the row has a chosen service, that object is overwritten in place with the
				// clicked type, price and id. Otherwise the pick is stored on the row itself as
				// type, price and selectId, which checkout and the totals read.
				if (cartArrayList.get(poss).getInstallationServices() != null) {
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setType(
									installationServicess.get(position)
											.getType());
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setPrice(
									installationServicess.get(position)
											.getPrice());
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setId(
									installationServicess.get(position)
											.getId());
				} else {
					cartArrayList.get(poss).setType(
							installationServicess.get(position).getType());
					cartArrayList.get(poss).setPrice(
							installationServicess.get(position).getPrice());
					cartArrayList.get(poss).setSelectId(
							installationServicess.get(position).getId() + "");
				}

				// The server is told about the pick at once; its reply is only logged.
				updateCartInstallationServices(cartArrayList.get(poss));

				// The row joins listPei only when the dialog was still showing, and at most once,
				// matched by id; checkout and delete also match listPei entries by id.
				if (dialogInstalltionCost.isShowing()) {
					dialogInstalltionCost.dismiss();
					myShopingCartAdapter.setTvAnZhuangXs(poss);
					myShopingCartAdapter.notifyDataSetChanged();
					boolean isPei = false;
					for (int i = 0; i < listPei.size(); i++) {
						isPei = isPei || listPei.get(i).getId() == cartArrayList.get(poss).getId();
					}
					if (!isPei) {
						listPei.add(cartArrayList.get(poss));
					}
				}
			}
		});

		dialogInstalltionCost.show();

	}

	private void initdialogInstalltionView(final View installationView,
			final ShopingCartResultValue shopingCartResultValue, int pos) {

		// Runs only when myAnzhuang first creates dialogInstalltionCost. It fills the list the
		// same way as initdialogInstalltionData and also wires the close image, but it does not
		// call show itself.
		ImageView imgNoDialog = (ImageView) installationView.findViewById(R.id.imgNoDialog);

		poss = pos;
		String regiName = shopingCartResultValue.getRegionName();
		for (ShopingCartInstallationServicess shopingCartInstallationServicess : shopingCartResultValue.getInstallationServicess()) {
			if (shopingCartInstallationServicess.getArea().equals(regiName)) {
				installationServicess.add(shopingCartInstallationServicess);
			}
		}

		myInstalltionCostAdapter2 = new MyInstalltionCostAdapter2(
				installationServicess, this);
		final ListView lvInstallation = (ListView) installationView.findViewById(R.id.lvInstallation);

		lvInstallation.setAdapter(myInstalltionCostAdapter2);

		imgNoDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if(dialogInstalltionCost.isShowing()) {
					dialogInstalltionCost.dismiss();
				}
			}
		});

		lvInstallation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (cartArrayList.get(poss).getInstallationServices() != null) {
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setType(
									installationServicess.get(position)
											.getType());
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setPrice(
									installationServicess.get(position)
											.getPrice());
					cartArrayList
							.get(poss)
							.getInstallationServices()
							.setId(
									installationServicess.get(position)
											.getId());
				} else {
					cartArrayList.get(poss).setType(
							installationServicess.get(position).getType());
					cartArrayList.get(poss).setPrice(
							installationServicess.get(position).getPrice());
					cartArrayList.get(poss).setSelectId(
							installationServicess.get(position).getId() + "");
				}

				updateCartInstallationServices(cartArrayList.get(poss));

				if (dialogInstalltionCost.isShowing()) {
					dialogInstalltionCost.dismiss();
					myShopingCartAdapter.setTvAnZhuangXs(poss);
					myShopingCartAdapter.notifyDataSetChanged();
					boolean isPei = false;
					for (int i = 0; i < listPei.size(); i++) {
						isPei = isPei || listPei.get(i).getId() == cartArrayList.get(poss).getId();
					}
					if (!isPei) {
						listPei.add(cartArrayList.get(poss));
					}
				}
			}
		});
	}

	// 安装费的修改
	private void updateCartInstallationServices(
			ShopingCartResultValue shopingCartResultValu) {

		// Posts cartId, num, serviceId and userId to the cart update URL. serviceId is the chosen
		// service's id, or the picked selectId string when there is no chosen service. The row has
		// already been changed locally before this call; failures are ignored and the reply is
		// only logged.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("cartId", shopingCartResultValu.getId() + "");
		formEncodingBuilder.add("num", shopingCartResultValu.getQuantity() + "");

		if (shopingCartResultValu.getInstallationServices() != null) {
			formEncodingBuilder.add("serviceId",	shopingCartResultValu.getInstallationServices().getId() + "");
			Log.i("TAG","serviceId.........>>>>"+shopingCartResultValu.getInstallationServices().getId());
		} else {
			formEncodingBuilder.add("serviceId",	shopingCartResultValu.getSelectId() + "");
			Log.i("TAG","serviceId.........>>>>"+shopingCartResultValu.getSelectId());
		}

		formEncodingBuilder.add("userId", shopingCartResultValu.getUserId()+"");

		new OkHttpPackage().httpPostManager(HttpUrl.shopCartUpdateCart,
				formEncodingBuilder, false, this,
				new OkHttpPackage.HttpRequest() {
					@Override
					public void myOnFailure(Request paramRequest,
							IOException paramIOException) {
					}

					@Override
					public void myOnResponse(String paramString) {
						Logger.t("TAG").json(paramString);
					}
				});
	}

	// 取消全选之后重置底部栏
	private void selectNoCb() {

		//非编辑状态下清空已选商品和合计
		if(tvComplete.getText().equals(edit)) {

			// In normal mode, the selection and total are cleared and the red checkout bar returns
			// with an empty total.
			list.clear();
			totalDou = 0;
			tvSettlement.setText("去结算");
			tvTotal.setText("");
			tvSettlement.setBackgroundColor(Color.parseColor("#ED2314"));
			rlRed.setBackgroundResource(R.drawable.selector_red);
			tvSettlement.setTextColor(Color.parseColor("#ffffff"));

		} else {

			// In edit mode, list is left as the caller left it, and only the white delete bar is
			// restored.
			tvSettlement.setText("删除");
			rlRed.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSettlement.setBackgroundResource(R.drawable.buttonstyle_ba_on);
			tvSettlement.setTextColor(getResources().getColor(R.color.golden));
			int lValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			int rValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			int tbValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSettlement.getLayoutParams();
			layoutParams.setMargins(lValue, tbValue, rValue, tbValue);
			layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());;
			tvSettlement.setLayoutParams(layoutParams);
		}
	}

	// 实现全选的功能
	private void selectCb() {

		// Rebuilds list and totalDou from scratch. A row enters list only if it passes the same
		// usability tests as hasNoUseFulgoods; rows whose status is not "5" never enter.
		list.clear();
		totalDou = 0; // 初始化价格

		for (ShopingCartResultValue shopingCartResultValue: cartArrayList) {
			if (shopingCartResultValue.getProdItem().getStatus().equals("5")) {
			String quasalinPrice = "";
			if(!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
				// With a stored region, each chosen service's area is set to that region while the
				// selection is being built.
				if(shopingCartResultValue.getInstallationServices()!=null){
					shopingCartResultValue.getInstallationServices().setArea(sharedPreferencesDAO.getString("largeAreaName"));
				}
					switch (sharedPreferencesDAO.getString("largeAreaName")) {
					case "华东大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuadongPrice() + "";
						break;

					case "华北大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuabeiPrice() + "";
						break;

					case "华南大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuananPrice() + "";
						break;

					case "中西大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getZhongxiPrice() + "";
						break;
				} } else {
				switch (shopingCartResultValue.getRegionName()) {
					case "华东大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuadongPrice() + "";
						break;

					case "华北大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuabeiPrice() + "";
						break;

					case "华南大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getHuananPrice() + "";
						break;

					case "中西大区":
						quasalinPrice = shopingCartResultValue.getProdItem().getZhongxiPrice() + "";
						break;
				}
			}

			ShopingCartProdItem prodItem = shopingCartResultValue.getProdItem();
			int proadCount = prodItem.getProdCount();
			if (quasalinPrice.equals("0.00") || proadCount == 0) {
				continue;
			} else {
				List<ShopingCartResultValue> newlist = new ArrayList<>();
				if (shopingCartResultValue.getInstallationServicess().size() > 0) {
					for (int i1 = 0; i1 < shopingCartResultValue.getInstallationServicess().size(); i1++) {
						if (shopingCartResultValue.getInstallationServicess().get(i1).getArea().equals(
								shopingCartResultValue.getRegionName())) {
							newlist.add(shopingCartResultValue);
						}
					}

					if(!quasalinPrice.equals("0.00") && newlist.size() == 0) {
						continue;
					}
				}
				list.add(shopingCartResultValue);
			}
			}
		}

		// With a stored region, rows that have a chosen service but no service in that region are
		// dropped again. x steps back after each removal so that the next row is not skipped.
		if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
			for (int x = 0; list.size() > x; x++) {
				List<ShopingCartInstallationServicess> installationServicess = new ArrayList<ShopingCartInstallationServicess>();
				for(int y = 0; y < list.get(x).getInstallationServicess().size(); y++) {
					if(list.get(x).getInstallationServicess().get(y).getArea().equals(
							sharedPreferencesDAO.getString("largeAreaName"))){
						installationServicess.add(list.get(x).getInstallationServicess().get(y));
					}
				}
				if (installationServicess.size()==0&&list.get(x).getInstallationServices() != null) {
					list.remove(x);
					x--;
					}
			}
		}
		// Totals are computed only in normal mode. Group-buy rows (prodType 2, promotionStatus 5)
		// use the promotion price, and 暂无报价 counts as 0.00 so parseDouble does not fail. E.g. row
		// A at "50.00" × 2 with no services and row B at "30.00" × 1 with a chosen fee "10" give
		// 100 + 40 = 140 and 去结算(2).
		if(tvComplete.getText().equals(edit)) {

			for (int i = 0; i < list.size(); i++) {
				String quasalinPrice2 = "";
				final ShopingCartProdItem prodItem = list.get(i).getProdItem();
				if(!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
					switch (sharedPreferencesDAO.getString("largeAreaName")) {
						case "华东大区":
							quasalinPrice2 = prodItem.getHuadongPrice();
							break;

						case "华北大区":
							quasalinPrice2 = prodItem.getHuabeiPrice();
							break;

						case "华南大区":
							quasalinPrice2 = prodItem.getHuananPrice();
							break;

						case "中西大区":
							quasalinPrice2 = prodItem.getZhongxiPrice();
							break;
					}
				} else {
					switch (list.get(i).getRegionName()) {
						case "华东大区":
							quasalinPrice2 = prodItem.getHuadongPrice();
							break;

						case "华北大区":
							quasalinPrice2 = prodItem.getHuabeiPrice();
							break;

						case "华南大区":
							quasalinPrice2 = prodItem.getHuananPrice();
							break;

						case "中西大区":
							quasalinPrice2 = prodItem.getZhongxiPrice();
							break;
					}
				}

				if (list.get(i).getProdItem().getProdType() == 2
						&& list.get(i).getProdItem().getPromotionStatus() == 5) {
					quasalinPrice2 = list.get(i).getProdItem().getPromotionPrice() + "";
					Log.i("TAG", "linkgapPrice2" + list.get(i).getProdItem().getPromotionPrice());

				} else if (quasalinPrice2.equals("暂无报价")) {
					quasalinPrice2 = "0.00";
				}
                if(list.get(i).getInstallationServices()==null&&list.get(i).getInstallationServicess().size()<=0){
					totalDou = totalDou + list.get(i).getQuantity() * Double.parseDouble(quasalinPrice2);
				}

				if(list.get(i).getInstallationServices()!=null){
					totalDou = totalDou + (list.get(i).getQuantity() * Double.parseDouble(quasalinPrice2)) + list.get(i).getQuantity() * Double.parseDouble(list.get(i).getInstallationServices().getPrice());
				}

				if (list.get(i).getInstallationServices()==null&&list.get(i).getInstallationServicess().size()>0){
					if(!TextUtils.isEmpty(list.get(i).getPrice())) {
						totalDou = totalDou + (list.get(i).getQuantity() * Double.parseDouble(quasalinPrice2)) + list.get(i).getQuantity() * Double.parseDouble(list.get(i).getPrice());
					}
				}
				// The bar is rewritten on every pass, so it ends with the final count and total.
				// With an empty list the loop never runs, and the bar keeps what it showed before.
				tvSettlement.setText("去结算" + "(" + list.size() + ")");
					String totalDouStr = MyCommonUtils.formatDouble(totalDou);
					tvTotal.setText("合计：￥" + totalDouStr);
				rlRed.setBackgroundResource(R.drawable.selector_red);
				tvSettlement.setBackgroundColor(Color.parseColor("#ED2314"));
				tvSettlement.setTextColor(Color.parseColor("#ffffff"));
			}
		} else {
			// Edit mode shows the same white delete bar as the tvComplete handler, with the button
			// 80 dp wide.
			tvSettlement.setText("删除");
			rlRed.setBackgroundColor(Color.parseColor("#ffffff"));
			tvSettlement.setBackgroundResource(R.drawable.buttonstyle_ba_on);
			tvSettlement.setTextColor(getResources().getColor(R.color.golden));
			int lValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			int rValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			int tbValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSettlement.getLayoutParams();
			layoutParams.setMargins(lValue, tbValue, rValue, tbValue);
			layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());;
			tvSettlement.setLayoutParams(layoutParams);
		}
	}

	// 删除商品用来请求网络
	private void deleteCart(String id) {

		// id is one cart id or a comma-joined list, sent as cartIds. Any reply, whatever its
		// result code, triggers a reload on the main thread; a failed request changes nothing.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("cartIds", id);
		new OkHttpPackage().httpPostManager(HttpUrl.shopCartDeleteCart,
				formEncodingBuilder, true,
				this, new OkHttpPackage.HttpRequest() {

					@Override
					public void myOnFailure(Request request, IOException e) {

					}

					@Override
					public void myOnResponse(String response) {
						handler3.post(new Runnable() {

							@Override
							public void run() {
								loadData();
							}
						});
					}
				});
	}

	/**
	 * Quantity sent by the latest updateCart call, read back by its success callback.
	 */
	private int quantity;

	private void updateCart(final int number, ShopingCartResultValue shopingCartResultValu) {
		shopingCartResultValue = shopingCartResultValu;
	   quantity = number;

		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("cartId", shopingCartResultValue.getId()
				+ "");
		// serviceId is sent only for a row with a chosen service; a dialog-picked selectId is not
		// sent here.
		if (shopingCartResultValue.getInstallationServices() != null) {
			formEncodingBuilder.add("serviceId",
					shopingCartResultValue.getInstallationServices().getId()
							+ "");

		}
		formEncodingBuilder.add("num", quantity + "");
		formEncodingBuilder.add("userId", shopingCartResultValue.getUserId()+"");

		new OkHttpPackage().httpPostManager(HttpUrl.shopCartUpdateCart,
				formEncodingBuilder, false, this,
				new OkHttpPackage.HttpRequest() {

					@Override
					public void myOnFailure(Request paramRequest,
							IOException paramIOException) {
					}

					@Override
					public void myOnResponse(String paramString) {
						Gson gson = new Gson();
						Type type = new TypeToken<CatrPj>() {
						}.getType();
						CatrPj catrPj = gson.fromJson(paramString, type);
						// On "00", the row with the same id gets the new quantity and is put back
						// at the same index, and then the adapter redraws. Other codes and
						// failures leave the row unchanged.
						if (catrPj.resultCode.equals("00")) {
							handler2.post(new Runnable() {

								@Override
								public void run() {

									for (int i = 0; i < cartArrayList.size(); i++) {
										if (cartArrayList.get(i).getId() == shopingCartResultValue.getId()) {
											ShopingCartResultValue sh = cartArrayList.get(i);
											sh.setQuantity(quantity);
											cartArrayList.remove(i);
											cartArrayList.add(i, sh);
											myShopingCartAdapter
													.notifyDataSetChanged();
										}
									}
								}
							});
						}
					}
				});
	}

	//安装费点击
	private void myAnzhuang() {
		// Fee picks are allowed only in edit mode; in normal mode a tap only shows a toast.
		// onActivityResult calls this again, which replaces the adapter's listener.
		myShopingCartAdapter.setOnAnZhuang(new MyShoppingCartAd.onAnZhuang() {

			@Override
			public void onClick(
					ShopingCartResultValue shopingCartResultValue, int pos) {

              if(tvComplete.getText().toString().equals(complete)) {
				  // Both fill methods append to installationServicess, so it is emptied first. The
				  // first tap creates dialogInstalltionCost over the shared view and sets it up
				  // with initdialogInstalltionView; later taps refill it with
				  // initdialogInstalltionData.
				  installationServicess.clear();
				  if (dialogInstalltionCost == null) {
					  dialogInstalltionCost = new MyShowDialog().MyShowDialog(
							  ShoppingCartActivity.this, view);
					  initdialogInstalltionView(view, shopingCartResultValue, pos);
				  } else {
					  initdialogInstalltionData(view,
							  shopingCartResultValue, pos);
				  }
			  } else {
				  Toast.makeText(getBaseContext(), "请点击编辑按钮，选择安装费", Toast.LENGTH_SHORT).show();
			  }
			}
		});
	}

	private void mYchuang() {
		// Switches to edit mode after a checkout returns, with the same bar layout as the edit
		// branch of the tvComplete handler. The selection is also cleared and setSelect(false) is
		// passed to the adapter. tvTotal receives the raw double but stays hidden.
		tvComplete.setText(complete);
		isNormalMode = false;
		myShopingCartAdapter.setEditPattern(complete);
		tvTotal.setVisibility(View.GONE);
		tvSettlement.setText("删除");
		tvTotal.setText(totalDou + "");
		rlRed.setBackgroundColor(Color.parseColor("#ffffff"));
		tvSettlement.setBackgroundResource(R.drawable.buttonstyle_ba_on);
		tvSettlement.setTextColor(getResources().getColor(R.color.golden));
		int lValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		int rValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		int tbValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSettlement.getLayoutParams();
		layoutParams.setMargins(lValue, tbValue, rValue, tbValue);
		layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());;
		tvSettlement.setLayoutParams(layoutParams);
		isSelect = true;
		myShopingCartAdapter.setSelect(false);
		list.clear();
	}

	@Override
	public void onBackPressed() {
		// instance is cleared so that a later cart screen does not finish this one; the exit
		// animation runs after finish().
		super.onBackPressed();
        instance = null;
        finish();
		MyCutscenes.myOutAnim(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to request code 1 with result code 1. Fee picks and the selection are
		// dropped. When a region is stored, the screen switches to edit mode, the returned cart
		// ids are sent with that region through updataCart, and the fee listener is set again.
		if(requestCode==1&&resultCode==1) {
			listPei.clear();
			cbSelect.setChecked(false);
			myShopingCartAdapter.listPosClear();
			myShopingCartAdapter.setTvAnZhuang(true);
			rlRed.setBackgroundColor(Color.parseColor("#ffffff"));
			if(!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
				mYchuang();
				String bigArea = sharedPreferencesDAO.getString("largeAreaName");
				List<BackShoppingData> backShoppingData = (List<BackShoppingData>) data.getSerializableExtra("backShoppingData");
				updataCart(backShoppingData, bigArea);
				myAnzhuang();
			}
		}
	}

	private void updataCart(List<BackShoppingData> backShoppingData, String bigArea) {

		// Joins each entry's cartIds with commas, e.g. "3" and "8" give "3,8", and sends the
		// result together with regionName.
		StringBuffer cartIdBuffer = new StringBuffer();
		for(int i = 0; i < backShoppingData.size(); i++) {
			String cartIds = backShoppingData.get(i).cartIds;
			if(i != backShoppingData.size()-1) {
				cartIdBuffer.append(cartIds + ",");
			} else {
				cartIdBuffer.append(cartIds);
			}
		}

		String url = HttpUrl.updataCartUrl;
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("cartIds", cartIdBuffer.toString());
		hashMap.put("regionName", bigArea);
		// The form is built from the map returned by TestMd5.setArgusSet, not from hashMap, so
		// whatever entries that map holds are sent, each key and value as a string field.
		HashMap<String, Object> augsMap = TestMd5.setArgusSet(
				hashMap, this);
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

		for (Map.Entry<String, Object> entry : augsMap.entrySet()) {
			formEncodingBuilder.add("" + entry.getKey(), entry.getValue() + "");

		}

		new OkHttpPackage().httpPostManager(url,
				formEncodingBuilder, true, this,
				new OkHttpPackage.HttpRequest() {

					@Override
					public void myOnFailure(Request paramRequest,
											IOException paramIOException) {
					}

					@Override
					public void myOnResponse(String paramString) {
						// The reply goes through handlerUpdata as message 1, so it is parsed and
						// loadData runs on the main thread.
						Message message = handlerUpdata.obtainMessage();
						message.what = 1;
						message.obj = paramString;
						handlerUpdata.sendMessage(message);
					}
				});
	}

	/**
	 * Parses the region update reply as ShopingCart and reloads on "00"; any other code leaves the
	 * list as it is. Returning false lets the Handler's own handleMessage run as well, which does
	 * nothing here.
	 */
	private Handler handlerUpdata = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 1:
					String result = (String) msg.obj;
					Gson gson = new Gson();
					Type type = new TypeToken<ShopingCart>() {
					}.getType();
					ShopingCart shopingCart = gson.fromJson(result, type);
					if (shopingCart.resultCode.equals("00")) {
						loadData();
					}
					break;
			}
			return false;
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus and blanks the receiver, cellNum, address and dizhi
		// preferences so they start empty next time.
		EventBus.getDefault().unregister(this);
		sharedPreferencesDAO.putString("receiver", "");
		sharedPreferencesDAO.putString("cellNum", "");
		sharedPreferencesDAO.putString("address", "");
		sharedPreferencesDAO.putString("dizhi", "");
	}

	// 优惠券
	private void dialogSubtraction() {

		// The coupon dialog is built on first use. Building it also assigns lvDialogCoupon, which
		// the coupon handler needs before it attaches its adapter. Later calls only show the
		// dialog again if it is hidden.
		if (dialogPaymnet == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_typedetailcoupon_shoppingcart, null);

			dialogPaymnet = new CouponDialog().myDialog(this, view);

			dialogSubtractionView(view, dialogPaymnet);

		} else {
			if (!dialogPaymnet.isShowing()) {
				dialogPaymnet.show();
			}
		}
	}

	private void dialogSubtractionView(View view, final AlertDialog dialogPaymnet) {

		ImageView imgNoDialog = (ImageView) view
				.findViewById(R.id.imgNoDialog);
		lvDialogCoupon = (ListView) view.findViewById(R.id.lvDialogCoupon);

		imgNoDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (dialogPaymnet.isShowing()) {
					dialogPaymnet.dismiss();
				}
			}
		});

		// Requests the coupon list again, so a second list result arrives after the dialog exists,
		// and the handler then refreshes the adapter it created.
		httpWscouponcartListIntentService();
	}

	//请求优惠券数据
	private void httpWscouponcartListIntentService() {
		// Starts WscouponcartListIntentService; the list it fetches is received as a
		// WscouponcartListData event in onEvent.
		Intent intent = new Intent();
		intent.setClass(this, WscouponcartListIntentService.class);
		startService(intent);
	}

	//请求优惠券数据的返回结果 and 领取优惠券的数据
	@Subscribe
	public void onEvent(WscouponcartListData wscouponcartListData) {
		// EventBus calls this on the thread that posted the event unless a thread mode is given,
		// so the data is forwarded to wscouponcartListDataHandler as message 1 to reach the main
		// thread.
		Log.e("666", "接收到onEvent的数据");
		Message message = wscouponcartListDataHandler.obtainMessage();
		message.what = 1;
		message.obj = wscouponcartListData;
		wscouponcartListDataHandler.sendMessage(message);

	}

	@Subscribe
	public void onEvent(ShoppingCartUseGetcouponData shoppingCartUseGetcouponData) {
		// Coupon claim results take the same route, as message 2.
		Log.e("666", "接收到onEvent的数据");
		Message message = wscouponcartListDataHandler.obtainMessage();
		message.what = 2;
		message.obj = shoppingCartUseGetcouponData;
		wscouponcartListDataHandler.sendMessage(message);

	}

	//处理优惠券列表和领取优惠券的结果
	private Handler wscouponcartListDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 replaces the coupon list on "00" and shows tvGetCoupon only when the list
			// has coupons; any other code toasts 数据请求失败. Message 2 reports a claim.
			switch (msg.what) {
				case 1:
					WscouponcartListData wscouponcartListData
							= (WscouponcartListData) msg.obj;

					if(wscouponcartListData.resultCode.equals("00")) {
						listWscouponcartResultValue.clear();

						listWscouponcartResultValue.addAll(wscouponcartListData.resultValue);
						if(listWscouponcartResultValue.size()>0) {
							tvGetCoupon.setVisibility(View.VISIBLE);
							// After the button has been tapped, the first successful result opens
							// the dialog and creates the adapter with a claim listener. Later
							// results refresh that adapter and scroll back to the coupon tapped
							// last.
							if(isCouponClick) {

								StatService.onEvent(ShoppingCartActivity.this, "60", "优惠券按钮点击", 1);

								dialogSubtraction();
								if(wscouponcartListAdapter == null) {
									wscouponcartListAdapter = new WscouponcartListAdapter(listWscouponcartResultValue, ShoppingCartActivity.this);
									lvDialogCoupon.setAdapter(wscouponcartListAdapter);
									wscouponcartListAdapter.getCouponClick(new WscouponcartListAdapter.MyCouponClick() {
										@Override
										public void mySetOnClick(View myView, int postion) {
											// A claim needs a "00" login code and a non-empty user
											// id. It starts ShoppingCartGetcouponIntentService
											// with the coupon id and the user id, and its outcome
											// is handled in message 2. Without them, LoginActivity
											// opens.
											myPosition = postion;
											if(MyCommonUtils.getResultCode(ShoppingCartActivity.this).equals("00") && MyCommonUtils.getUserId(ShoppingCartActivity.this) !=null
													&& !MyCommonUtils.getUserId(ShoppingCartActivity.this).equals("")) {
												String userId = MyCommonUtils.getUserId(ShoppingCartActivity.this);
												Intent intent = new Intent();
												intent.putExtra("couponId", listWscouponcartResultValue.get(postion).couponId + "");
												intent.putExtra("userId", userId);
												intent.setClass(ShoppingCartActivity.this, ShoppingCartGetcouponIntentService.class);
												startService(intent);
											} else {
												startActivity(new Intent(ShoppingCartActivity.this, LoginActivity.class));
											}
										}
									});
								} else {
									wscouponcartListAdapter.notifyDataSetChanged();
									lvDialogCoupon.setSelection(myPosition);
								}
							}
						} else {
							tvGetCoupon.setVisibility(View.GONE);
						}

					} else {
						Toast.makeText(ShoppingCartActivity.this,"数据请求失败", Toast.LENGTH_SHORT).show();
					}
				    break;

				case 2:

					ShoppingCartUseGetcouponData shoppingCartUseGetcouponData
							= (ShoppingCartUseGetcouponData) msg.obj;

					// Result code "00" toasts success whether resultMsg is "true" or "false", and
					// "false" also reloads the list. Code "01" reloads silently for "2" and "3"
					// and does nothing for "4" to "6". A claim that failed on the network (empty
					// resultCode) toasts 领取失败.
					if(shoppingCartUseGetcouponData.resultCode.equals("00")
							&& shoppingCartUseGetcouponData.resultMsg.equals("true")) {
						Toast.makeText(ShoppingCartActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
					} else if (shoppingCartUseGetcouponData.resultCode.equals("00") &&
							shoppingCartUseGetcouponData.resultMsg.equals("false")) {
						Toast.makeText(ShoppingCartActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
						httpWscouponcartListIntentService();
					} else if(shoppingCartUseGetcouponData.resultCode.equals("01") &&
							shoppingCartUseGetcouponData.resultMsg.equals("2")) {
						httpWscouponcartListIntentService();
					} else if (shoppingCartUseGetcouponData.resultCode.equals("01")
							&& shoppingCartUseGetcouponData.resultMsg.equals("3")) {
						httpWscouponcartListIntentService();
					} else if(shoppingCartUseGetcouponData.resultCode.equals("01")
							&& shoppingCartUseGetcouponData.resultMsg.equals("4")) {

					} else if (shoppingCartUseGetcouponData.resultCode.equals("01")
							&& shoppingCartUseGetcouponData.resultMsg.equals("5")){

					} else if (shoppingCartUseGetcouponData.resultCode.equals("01")
							&& shoppingCartUseGetcouponData.resultMsg.equals("6")){

					} else if (shoppingCartUseGetcouponData.resultCode.equals("")) {
						Toast.makeText(ShoppingCartActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
					}
			}
		}
	};

}
