/*
 * Shows a list of ProjectRoomList names in which one row is highlighted with blue text and a check
 * icon. Row views are reused through a holder stored as the view's tag.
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
import com.quasalin.www.domain.ProjectRoomList;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter {

    private List<ProjectRoomList> list;
    private Context context;

    public MyAddressAdapter(List<ProjectRoomList> list, Context context) {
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

    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until setDefSelect picks another. A value outside the list highlights nothing.
     */
    private int defItem;

    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder = null;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else hoder = (viewHoder) convertView.getTag();
        hoder.tvTitle.setText(list.get(position).getName());
        // Both branches set the colour and the image because a recycled row keeps its previous
        // binding. setImageResource(0) clears a check icon left over from that binding.
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#666666"));
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        ImageView imgItem;
    }
}
