/*
 * Payment result screen for WeChat Pay. It builds a two-column grid whose header holds the
 * receiver details and buttons, then hands the launching intent to the WeChat API. On success,
 * onResp fills the header from static PayResultData fields and posts a PaySuccessData event.
 * Header buttons either return to MainActivity or open an order details screen chosen by
 * PayResultData.isCustom.
 */
package com.quasalin.www.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyPaymentSuccessAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.PayResultData;
import com.quasalin.www.domain.PaySuccessData;
import com.quasalin.www.domain.PaymnetSuccess;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private RecyclerView rv;
	private RecyclerViewHeader header;
	private TextView tvViewOrders;
	private LinearLayout tvContinueShopping;
	private MyPaymentSuccessAdapter myPaymentSuccessAdapter;
	private List<PaymnetSuccess> list=new ArrayList<>();
	private TextView tvUpdata;
	private IWXAPI api;
	private TextView tvUsername;
	private TextView tvPhone;
	private TextView tvAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.weixin_result);

		// initView must run before myOnclick, which sets listeners on the header views that
		// initView finds.
		initView();
	    myOnclick();

		// Set up after the views exist, because onResp, reached through handleIntent, writes to
		// the header text views.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void initView() {
		header = RecyclerViewHeader.fromXml(this, R.layout.head_payment_success);
		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new GridLayoutManager(this,2));
		header.attachTo(rv);
		// These views are looked up on the header rather than the activity, since they belong to
		// the inflated header layout.
		tvViewOrders = (TextView) header.findViewById(R.id.tvViewOrders);
		tvContinueShopping = (LinearLayout) header.findViewById(R.id.tvContinueShopping);
		tvUsername = (TextView) header.findViewById(R.id.tvUsername);
	    tvPhone = (TextView) header.findViewById(R.id.tvPhone);
		tvAddress = (TextView) header.findViewById(R.id.tvAddress);
		tvUpdata = (TextView) header.findViewById(R.id.tvUpdata);
	}


	@Override
	public void myOnclick() {
		//返回
		tvUpdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBackPressed also starts MainActivity, so both this button and Continue
				// Shopping lead there.
				onBackPressed();
				finish();
			}
		});
		//查看订单
		tvViewOrders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Custom orders pass orderId and orderNum to the nonstandard details screen; all
				// other orders pass only orderNumStr to the standard one.
				if (PayResultData.isCustom.equals("定制订单")) {
					Intent intent = new Intent();
					intent.putExtra("orderId", PayResultData.orderIdStr);
					intent.putExtra("orderNum", PayResultData.orderNumStr);
					intent.setClass(WXPayEntryActivity.this, NonstandardOrderDetailsActivity.class);
					startActivity(intent);
					MyCutscenes.myEntryAnim(WXPayEntryActivity.this);
					finish();
					// Cleared after use, so unless it is set again, the next view-orders tap takes
					// the standard branch.
					PayResultData.isCustom="";
				} else {
					Intent intent = new Intent();
					intent.putExtra("orderNumStr", PayResultData.orderNumStr);
					intent.setClass(WXPayEntryActivity.this, OrderDetailsActivity.class);
					startActivity(intent);
					MyCutscenes.myEntryAnim(WXPayEntryActivity.this);
					finish();
				}
			}
		});
		//继续购物
		tvContinueShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets mainMy to 1 on the shared application object before MainActivity is started.
		ConsumerApp.consumerApp.mainMy=1;
		startActivity(new Intent(this, MainActivity.class));
		MyCutscenes.myOutAnim(WXPayEntryActivity.this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Later callbacks reuse the api created in onCreate.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("123","-------onReq----------");
	}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Log.e("1","resp.errCode"+resp.errCode);
			// The receiver, phone and address are filled only when receiver is non-empty; phone
			// and address are not checked separately.
			if(!TextUtils.isEmpty(PayResultData.receiver)){
				tvUsername.setText(PayResultData.receiver);
				tvPhone.setText(PayResultData.cellNum);
				tvAddress.setText(PayResultData.address);
			}

			// Posts to the default EventBus with the tag weiXin, so subscribers learn that the
			// payment succeeded.
			EventBus.getDefault().post(new PaySuccessData("weiXin"));
		} else if(resp.errCode == -1) {
			Log.e("1","resp.errCode"+resp.errCode);
			MyToast.show(WXPayEntryActivity.this,"微信未调起");
			finish();
		} else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			finish();
		}
	}

}
