/*
 * Shows each maintenance item as an image, a name and a price, reusing row views through a
 * ViewHolder kept in the view tag. On every bind, Picasso loads HttpUrl.port joined to the item's
 * relative imgUrl into the recycled ImageView. The price is printed right after ￥, with no spacing
 * or formatting.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Yuyuebaoyang;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 预约保养栏目：图片、名称、价格
 */
public class YuyuebaoyangAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's changes to the list appear after notifyDataSetChanged.
     */
    private ArrayList<Yuyuebaoyang.YuyueItem> datas;

    public YuyuebaoyangAdapter(Context context, ArrayList<Yuyuebaoyang.YuyueItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder = null;
        // Only a null convertView is inflated and has its children looked up, once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyue_baoyang, parent, false);
            viewHolder = new ViewHodler();
            viewHolder.ivYuyueImg = (ImageView) convertView.findViewById(R.id.ivYuyueImg);
            viewHolder.tvYuyueName = (TextView) convertView.findViewById(R.id.tvYuyueName);
            viewHolder.tvYuyuePrice = (TextView) convertView.findViewById(R.id.tvYuyuePrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        // imgUrl 为相对路径
        Picasso.with(context).load(HttpUrl.port + datas.get(position).imgUrl).into(viewHolder.ivYuyueImg);
        viewHolder.tvYuyueName.setText(datas.get(position).name);
        // Concatenated as-is; for example, price 120 shows "￥120".
        viewHolder.tvYuyuePrice.setText("￥" + datas.get(position).price);
        return convertView;
    }

    class ViewHodler {
        ImageView ivYuyueImg;
        TextView tvYuyueName;
        TextView tvYuyuePrice;
    }
}
