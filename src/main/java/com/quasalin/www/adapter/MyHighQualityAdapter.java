/*
 * Binds HighQuality items to rows showing title, location, comment text and an image that
 * MyFresco.myDownload loads into a SimpleDraweeView. The constructor initializes Fresco with the
 * context before rows are built, and getView recycles each row's inflated views through a holder
 * stored in the tag, so later calls only rebind data.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.HighQuality;
import com.quasalin.www.utils.MyFresco;

import java.util.List;

public class MyHighQualityAdapter extends BaseAdapter {
    private List<HighQuality> list;
    private Context context;

    /**
     * Stores the caller's list by reference; Fresco must be initialized before any
     * SimpleDraweeView is inflated, which happens in getView.
     */
    public MyHighQualityAdapter(List<HighQuality> list, Context context) {
        this.list = list;
        this.context = context;
        Fresco.initialize(context);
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
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHoder hoder;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_highquality, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
            hoder.tvComments = (TextView) convertView.findViewById(R.id.tvComments);
            hoder.imgItem = (SimpleDraweeView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        // Every field is rebound on each call, since a recycled row still holds the previous
        // item's text and image.
        hoder.tvTitle.setText(list.get(position).getTitle());
        hoder.tvLocation.setText(list.get(position).getLocation());
        hoder.tvComments.setText(list.get(position).getComments());
        MyFresco.myDownload(hoder.imgItem, list.get(position).getImgUrl());
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        TextView tvLocation;
        TextView tvComments;
        SimpleDraweeView imgItem;
    }
}
