/*
 * Shows ExpertSelectData area names as a single-choice list where the selected row gets a
 * highlight colour and a check image. Selection is by position: setDefSelect stores an index and
 * redraws, and getView highlights the row whose position equals it. Row views are recycled with a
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
import com.quasalin.www.domain.ExpertSelectData;

import java.util.List;

public class MyExpertAdapter extends BaseAdapter {
    private List<ExpertSelectData.Extras.Area> listArea;
    private Context context;

    /**
     * Starts at 0, so the first area shows as selected until setDefSelect is called; an index
     * outside the list highlights no row.
     */
    private int defItem = 0;

    public MyExpertAdapter(List<ExpertSelectData.Extras.Area> listArea, Context context) {
        this.listArea = listArea;
        this.context = context;
    }

    /**
     * Stores an index only, not tied to an item, so it keeps pointing at the same position if the
     * list contents change.
     */
    public void setDefSelect(int defSelect) {
        defItem = defSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listArea.size();
    }

    @Override
    public Object getItem(int position) {
        return listArea.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHoder hoder;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_select, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(listArea.get(position).name);
        // Both branches reset colour and image so a recycled row drops a previous check mark.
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
