/*
 * Lists snap-sale products, one row each, showing the image, name, promotion price and
 * struck-through original price from the Limite at that position. Rows are recycled through the
 * ViewHodle kept in each view's tag. Picasso fetches the image from the item's path joined to the
 * HttpUrl.port prefix.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetSnapAllList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LimiteListAdapter extends BaseAdapter {

    private List<GetSnapAllList.ResultValue.Limite> limiteList;
    private Context context;
    /**
     * Shared scratch holder, reassigned at the start of every getView before it is used.
     */
    ViewHodle viewHodle;

    public LimiteListAdapter(List<GetSnapAllList.ResultValue.Limite> limiteList, Context context) {
        this.limiteList = limiteList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return limiteList.size();
    }

    @Override
    public Object getItem(int position) {
        return limiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Child views are inflated and cached only when nothing can be recycled; otherwise the
        // cached holder is taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_limite, null);
            viewHodle = new ViewHodle();
            viewHodle.ivMainUrl = (ImageView) convertView.findViewById(R.id.ivMainUrl);
            viewHodle.tvProdName = (TextView) convertView.findViewById(R.id.tvProdName);
            viewHodle.tvPromotionPrice = (TextView) convertView.findViewById(R.id.tvPromotionPrice);
            viewHodle.tvOrginalPrice = (TextView) convertView.findViewById(R.id.tvOrginalPrice);
            convertView.setTag(viewHodle);
        } else {
            viewHodle = (ViewHodle) convertView.getTag();

        }

        // 商品图片
        String mainUrlStr = HttpUrl.port + limiteList.get(position).mainUrl;
        Logger.t("111").d("mainUrlStr" + mainUrlStr);
        // Loads into the row's ImageView and shows the launcher icon if loading fails.
        Picasso.with(context).load(mainUrlStr).error(R.mipmap.ic_launcher).into(viewHodle.ivMainUrl);
        // 商品名称
        viewHodle.tvProdName.setText("" + limiteList.get(position).prodName);
        // 优惠价
        double promotionPrice = limiteList.get(position).promotionPrice;
        // Both prices are doubles that MyCommonUtils.formatDouble turns into display strings
        // before they are set.
        String promotionPriceStr = MyCommonUtils.formatDouble(promotionPrice);
        viewHodle.tvPromotionPrice.setText("" + promotionPriceStr);
        // 原价
        double orginalPrice = limiteList.get(position).orginalPrice;
        String orginalPriceStr = MyCommonUtils.formatDouble(orginalPrice);
        viewHodle.tvOrginalPrice.setText("" + orginalPriceStr);
        // OR-ing the strike-through bit onto the current paint flags keeps any other flags already
        // set. Repeating this on a recycled row changes nothing because the bit is already on.
        viewHodle.tvOrginalPrice.getPaint().setFlags(viewHodle.tvOrginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }


    public class ViewHodle {

        ImageView ivMainUrl;
        TextView tvProdName;
        TextView tvPromotionPrice;
        TextView tvOrginalPrice;

    }

}
