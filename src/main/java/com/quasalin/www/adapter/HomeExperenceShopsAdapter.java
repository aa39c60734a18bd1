/*
 * Binds experience-shop entries to list rows, showing the name, description, logo and a score
 * split into its integer digit and first decimal digit. Three touch targets open the same shop
 * page in WebExperenceShopActivtiy: the appointment text, the row container and the logo. The URL
 * is built from HttpUrl.moreExperenceShop and the shop id. The appointment text always opens the
 * page, while the container and logo open it only when a callback was registered through
 * setOnCallBack, and they notify that callback first. Every opening casts the context to Activity
 * for the entry animation, so the adapter needs an Activity context.
 */
package com.quasalin.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.HomeExperenceShopBean;
import com.quasalin.www.home.WebExperenceShopActivtiy;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCutscenes;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页体验馆
 */

public class HomeExperenceShopsAdapter extends BaseAdapter {


    private Context context;
    private List<HomeExperenceShopBean.ResultValue.EnterpriseItem> list;
    /**
     * This stays null until setOnCallBack is called, and while it is null, taps on the row
     * container and logo do nothing.
     */
    private IcallseeMoreShop icallseeMoreShop;

    public HomeExperenceShopsAdapter(Context context, List<HomeExperenceShopBean.ResultValue.EnterpriseItem> homelist) {
        this.context = context;
        this.list = homelist;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The click handlers read the field at tap time, so registering after rows are bound still
     * takes effect.
     */
    public void setOnCallBack(IcallseeMoreShop icallseeMoreShop) {
        this.icallseeMoreShop = icallseeMoreShop;
    }

    @Override
    public HomeExperenceShopBean.ResultValue.EnterpriseItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_homeexperence_layout, null);
            viewHolder.appointmnetTv = (TextView) convertView.findViewById(R.id.item_experence_appiontment_tv);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_experence_shop_img);
            viewHolder.shopDescribe = (TextView) convertView.findViewById(R.id.item_experence_shopdescribe_tv);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.item_experence_shopname_tv);
            viewHolder.shopScore1 = (TextView) convertView.findViewById(R.id.fragment_home_score);
            viewHolder.shopScore2 = (TextView) convertView.findViewById(R.id.fragment_home_score2);
            viewHolder.lineaar = (LinearLayout) convertView.findViewById(R.id.item_experence_linear);
            viewHolder.line_iv = (ImageView) convertView.findViewById(R.id.item_experence_appiontment_line_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HomeExperenceShopBean.ResultValue.EnterpriseItem enterpriseItem = list.get(position);
        // Only the last row hides its divider. Visibility is reset on every bind because rows are
        // recycled across positions.
        if (position != list.size() - 1) {
            viewHolder.line_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line_iv.setVisibility(View.GONE);
        }

        String shopName = enterpriseItem.name;

        String companeyName = enterpriseItem.companeyName;
        String shopDescribe = enterpriseItem.note;
        String shopImgUrl = HttpUrl.port + enterpriseItem.logoUrl;

        String score = enterpriseItem.comprehensiveScore;
        // Character 0 and character 2 are taken, assuming the form "d.dd"; "4.85" shows "4." and
        // "8". A non-empty score shorter than three characters throws here, and a null or empty
        // score shows 5.0.
        if (!TextUtils.isEmpty(score)) {
            String score1 = score.substring(0, 1);
            String score2 = score.substring(2, 3);
            viewHolder.shopScore1.setText(score1 + ".");
            viewHolder.shopScore2.setText(score2);
        } else {
            viewHolder.shopScore1.setText("5.");
            viewHolder.shopScore2.setText("0");
        }
        // This runs after the split and overrides it, so a zero score also displays as 5.0.
        if ("0.00".equals(score)) {
            viewHolder.shopScore1.setText("5.");
            viewHolder.shopScore2.setText("0");
        }


        // Empty values are cleared explicitly so a recycled row never shows another shop's name or
        // description.
        if (!TextUtils.isEmpty(shopName)) {
            viewHolder.shopName.setText(shopName);
        } else {
            viewHolder.shopName.setText("");
        }
        if (!TextUtils.isEmpty(shopDescribe)) {
            viewHolder.shopDescribe.setText(shopDescribe);
        } else {
            viewHolder.shopDescribe.setText("");
        }

        if (!TextUtils.isEmpty(shopImgUrl)) {
            Picasso.with(context).load(shopImgUrl).into(viewHolder.photo);
        }

        // The appointment handler has no callback check; it reports event "101" and then opens the
        // shop page.
        viewHolder.appointmnetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "101");
                // For shop id 12 the URL is moreExperenceShop + "?shopId=12&type=app"; the id is
                // appended without encoding.
                String url = HttpUrl.moreExperenceShop+"?shopId="+enterpriseItem.id+"&type=app";
                Intent intent = new Intent(context, WebExperenceShopActivtiy.class);
                intent.putExtra("experenceShopUrl", url);
                context.startActivity(intent);
                // The entry animation casts the context to Activity, so a non-Activity context
                // throws ClassCastException after the page has been started.
                MyCutscenes.myEntryAnim((Activity) context);
            }
        });

        viewHolder.lineaar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback is notified before the analytics event and the navigation, so the
                // owner's reaction runs first.
                if (icallseeMoreShop != null) {
                    icallseeMoreShop.callBack();
                    MobclickAgent.onEvent(context, "101");
                    String url = HttpUrl.moreExperenceShop + "?shopId=" + enterpriseItem.id + "&type=app";
                    Intent intent = new Intent(context, WebExperenceShopActivtiy.class);
                    intent.putExtra("experenceShopUrl", url);
                    context.startActivity(intent);
                    MyCutscenes.myEntryAnim((Activity) context);
                }
            }
        });

        // The logo repeats the container's behaviour: it acts only when a callback exists, and
        // notifies it before opening the page.
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (icallseeMoreShop != null) {
                    icallseeMoreShop.callBack();
                    MobclickAgent.onEvent(context, "101");
                    String url = HttpUrl.moreExperenceShop + "?shopId=" + enterpriseItem.id + "&type=app";
                    Intent intent = new Intent(context, WebExperenceShopActivtiy.class);
                    intent.putExtra("experenceShopUrl", url);
                    context.startActivity(intent);
                    MyCutscenes.myEntryAnim((Activity) context);
                }
            }
        });


        return convertView;
    }

    /**
     * A no-argument hook fired just before the shop page opens from a row-container or logo tap;
     * the appointment text does not fire it.
     */
    public interface IcallseeMoreShop {
        void callBack();
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView shopName, shopDescribe, appointmnetTv, shopScore1, shopScore2;
        ImageView photo, line_iv;
        LinearLayout lineaar;

    }


}
