/*
 * Feeds a list widget with area options in item_address rows and marks one row as selected.
 * setDefSelect stores the chosen position and calls notifyDataSetChanged, so every visible row is
 * redrawn. getView then colours the chosen row blue with a check image and leaves the other rows
 * grey with no image.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProjectcBulidAreas;

import java.util.List;

public class MyValueAdapter extends BaseAdapter {
    private List<ProjectcBulidAreas> list;
    private Context context;
    /**
     * Position of the selected row. It starts at 0, so the first row shows as selected until
     * setDefSelect is called.
     */
    private int defItem;

    public MyValueAdapter(List<ProjectcBulidAreas> list, Context context) {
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

    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);

            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        // The value must be non-null. "全部" is shown unchanged, and any other value gets a ㎡
        // suffix, so "120" displays as "120㎡".
        if (list.get(position).getValue().equals("全部")) {
            hoder.tvTitle.setText(list.get(position).getValue());
        } else {
            hoder.tvTitle.setText(list.get(position).getValue()+"㎡");
        }

        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#666666"));
            // Resource id 0 clears any check image that a recycled row may still show.
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        ImageView imgItem;
    }
}
