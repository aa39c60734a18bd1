/*
 * Confirms that a quotation was created and shows its number. On entry it finishes earlier screens
 * held in the static references DiyActivity.activtyList and ChooseTestStyleActivity.instance, then
 * clears those references. The talk button opens a Unicorn chat that carries the visitor's user
 * info and a product card for this quotation. The hangout button closes the page with the exit
 * animation.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价单生成成功页
 */

public class QuotationSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "DiyOrder" extra; shown on screen and used as the product card's description.
     */
    String diyOrderNum;//订单编号
    /**
     * Read from the "DiyNum" extra; it becomes the suffix of the card URL.
     */
    String id;
    private TextView hangoutTv;
    private LinearLayout appinoint;
    private Intent lastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotationsuccesss);

        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        lastIntent = this.getIntent();
        if (lastIntent != null) {
            diyOrderNum = lastIntent.getStringExtra("DiyOrder");
            id = lastIntent.getStringExtra("DiyNum");

            TextView tvDiyOrderNum = (TextView) findViewById(R.id.activity_quotationsuccess_ordernum);
            // A missing extra shows as "报价单号：null", because Java string concatenation turns null
            // into "null".
            tvDiyOrderNum.setText("报价单号：" + diyOrderNum);
            this.appinoint = (LinearLayout) findViewById(R.id.activity_quotationsuccess_talk);
            hangoutTv = (TextView) findViewById(R.id.activity_quotationsuccess_hangout);

            if (DiyActivity.activtyList != null) {
                // Each screen stored in the static list is finished, so pressing back cannot
                // return to the quotation-building steps.
                for (Activity activity:DiyActivity.activtyList){
                    activity.finish();
                }
            }
            // The list is cleared after the loop so the finished activities are not kept or
            // finished again.
            DiyActivity.activtyList = null;

            // The same clean-up is done for the single stored ChooseTestStyleActivity instance.
            if(null != ChooseTestStyleActivity.instance){
                ChooseTestStyleActivity.instance.finish();
                ChooseTestStyleActivity.instance = null;
            }
        }

    }

    private void initXiaoNengTalk(){
        String title = "示例商城";// 会话窗口的title
        /**设置访客来源，标识访客是从哪个页面/商品发起的咨询，用于客服了解访客来源 */
        ConsultSource source = new ConsultSource("", "", "custom information string");

        // Unlike the expert page, user info is always set here, even when the display name is
        // empty.
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = MyCommonUtils.getUserId(this);

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "real_name");
            jsonObject.put("value", MyCommonUtils.getShowName(this));
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userInfo.data = jsonArray.toString();

        // 这些数据会对接入此次会话的客服可见
        Unicorn.setUserInfo(userInfo);

        source.robotFirst = true; // 是否机器人优先接待
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setShow(1); //是否显示商品。0:否，1:是
        builder.setTitle("报价订单");
        builder.setAlwaysSend(true); //每次都发送
        builder.setDesc(diyOrderNum);
        // For id "8", the card links to HttpUrl.port followed by
        // "/weixinpage/diyXN?erpparam=diy_8".
        builder.setUrl(HttpUrl.port + "/weixinpage/diyXN?erpparam=diy_"+id);
        builder.setNote(" ");
        builder.setPicture(HttpUrl.port + "/static/5ulm_weixin/image/logo.png");
        // The card must be attached to source before openServiceActivity so that it is sent with
        // the session.
        source.productDetail = builder.build();
        Unicorn.openServiceActivity(this, title, source);
    }

    @Override
    public void myOnclick() {
        appinoint.setOnClickListener(this);
        hangoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_quotationsuccess_talk:
                initXiaoNengTalk();
                break;
            case R.id.activity_quotationsuccess_hangout:
                // The page finishes first, and then the exit animation is applied.
                this.finish();
                MyCutscenes.myOutAnim(this);
                break;
        }
    }
}
