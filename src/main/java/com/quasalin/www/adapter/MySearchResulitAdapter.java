/*
 * Shows a list of plain strings in a ListView with one row highlighted by a blue title and a check
 * icon. setDefSelect moves the highlight and redraws the list. getView reuses rows through a
 * holder kept in the view's tag.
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

import java.util.List;

public class MySearchResulitAdapter extends BaseAdapter {
    /**
     * Unset, this defaults to 0, so the first row is highlighted until setDefSelect picks another;
     * passing a position outside the list clears the highlight.
     */
    private int defItem;
    private List<String> list;
    private Context context;

    public MySearchResulitAdapter(List<String> list,Context context) {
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
    public void setDefSelect(int position){
        defItem = position;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        // The holder is stored in the tag only when a row is inflated; recycled rows read it back,
        // so the view lookups run once per row view.
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(list.get(position));
        // Both branches reset the colour and the icon because recycled rows keep their earlier
        // highlight otherwise.
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }
    static class viewHoder{
        TextView tvTitle;
        ImageView imgItem;
    }
}
