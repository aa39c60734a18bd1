/*
 * Base grid adapter for evaluation photos. Subclasses only say where the relative image path sits
 * in their item type, and getView prefixes HttpUrl.port and has Picasso load the result into a
 * recycled cell. Cells are reused through a ViewHolder stored in the view tag, so one layout
 * serves every subclass.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 一条评价的晒图：商品评价、商品详情页评价和我的评价（标准、定制订单）共用
 */
public abstract class ImgGridAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<T> list;
    private Context context;

    public ImgGridAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_gv_img, parent, false);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // imgUrl 为相对路径
        Picasso.with(context).load(HttpUrl.port + imgUrl(list.get(position))).into(viewHolder.ivImg);
        return convertView;
    }

    /**
     * Returns the item's relative image path; getView calls it once per bind with the item at that
     * position.
     */
    protected abstract String imgUrl(T item);

    class ViewHolder {
        ImageView ivImg;
    }
}
