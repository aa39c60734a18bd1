/*
 * Feeds a grid of bitmaps, with each cell showing list.get(position) in an ImageView. Recycled
 * cells are reused through a ViewHolder stored in the view tag. The adapter holds the caller's
 * list by reference, so the caller must call notifyDataSetChanged after adding or removing
 * bitmaps.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quasalin.www.R;

import java.util.ArrayList;

/**
 * 售后申请的图片格子：按顺序显示传入的图片（已选的照片和添加按钮的图片）
 */
public class CustomerServiceAdapter extends BaseAdapter {
    private ArrayList<Bitmap> list;
    private Context context;

    public CustomerServiceAdapter(ArrayList<Bitmap> list, Context context) {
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
        // Inflation and the ImageView lookup happen only when there is no recycled view; otherwise
        // the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_service_img, parent, false);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ivImg.setImageBitmap(list.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
    }
}
