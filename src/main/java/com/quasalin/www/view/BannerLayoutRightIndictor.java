/*
 * Adds an expert overlay to each banner page: a round head image plus a name and experience line,
 * pinned to the bottom-left corner, while the indicator is placed on the right. The caller passes
 * the per-page expert data together with the image URLs. That data is kept in a field, and each
 * page built by createItemView looks up the entry at the same position to decide whether to add
 * the overlay.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.domain.HomePhotoBean;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 首页案例banner：指示器在右下角，每页左下角显示设计专家的头像、名字和从业经验
 */
public class BannerLayoutRightIndictor extends BannerLayout {

    /**
     * Entries line up with banner pages by index and may be null or shorter than the URL list;
     * pages without a matching entry get no overlay.
     */
    private List<HomePhotoBean.ResultValue.ListItem> dataList;

    public BannerLayoutRightIndictor(Context context) {
        super(context);
    }

    public BannerLayoutRightIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int indicatorRule() {
        // Supplies the base class's indicatorRule hook with right alignment, so the indicator sits
        // on the right.
        return ALIGN_PARENT_RIGHT;
    }

    /**
     * @param dataList 每张案例图对应的数据（专家头像、名字、经验）
     */
    public void setViewUrls(Context context, List<String> urls, List<String> titles,
                            List<HomePhotoBean.ResultValue.ListItem> dataList) {
        // Assigned before the base call, so the data is already in place if page views are built
        // during that call.
        this.dataList = dataList;
        setViewUrls(context, urls, titles);
    }

    @Override
    protected View createItemView(Context context, int position) {
        RelativeLayout item = (RelativeLayout) super.createItemView(context, position);
        // No data, or a position past the end of the list, leaves the plain page returned by the
        // base class.
        if (dataList == null || position >= dataList.size()) {
            return item;
        }
        HomePhotoBean.ResultValue.ListItem data = dataList.get(position);
        // The overlay is skipped only when both name and head image are empty; experience alone is
        // not enough to show it.
        if (TextUtils.isEmpty(data.expertUserName) && TextUtils.isEmpty(data.expertHeadImg)) {
            return item;
        }
        //专家信息
        LinearLayout llExpert = new LinearLayout(context);
        llExpert.setOrientation(LinearLayout.HORIZONTAL);
        llExpert.setGravity(Gravity.CENTER_VERTICAL);
        CircleImageView ivHead = new CircleImageView(context);
        // The 30dp circle is added even without a head image, so a name-only entry still shows an
        // empty avatar slot.
        llExpert.addView(ivHead, new LinearLayout.LayoutParams(dp(30), dp(30)));
        if (!TextUtils.isEmpty(data.expertHeadImg)) {
            // Values starting with "http" are used as they are; anything else, such as
            // "/img/a.jpg", becomes HttpUrl.port + "/img/a.jpg".
            String headUrl = data.expertHeadImg.startsWith("http") ? data.expertHeadImg : HttpUrl.port + data.expertHeadImg;
            Picasso.with(context).load(headUrl).into(ivHead);
        }
        TextView tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(13);
        // A null name becomes an empty string, so name "Li" with experience "5" reads "Li  5年",
        // and with no name it reads "  5年".
        String text = data.expertUserName == null ? "" : data.expertUserName;
        if (!TextUtils.isEmpty(data.expertExperience)) {
            text = text + "  " + data.expertExperience + "年";
        }
        tvName.setText(text);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameLp.leftMargin = dp(6);
        llExpert.addView(tvName, nameLp);
        // The base page is a RelativeLayout, so these rules pin the overlay 12dp from the left and
        // 8dp from the bottom.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.leftMargin = dp(12);
        lp.bottomMargin = dp(8);
        item.addView(llExpert, lp);
        return item;
    }
}
