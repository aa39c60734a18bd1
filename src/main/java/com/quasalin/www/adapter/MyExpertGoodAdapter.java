/*
 * Presents the Good entries of ExpertSelectData as a single-choice list showing each entry's name,
 * with the selected position drawn in a highlight colour and a check image. The caller changes the
 * selection through setDefSelect, which stores the index and calls notifyDataSetChanged so getView
 * redraws each row against it. Rows reuse inflated views through a holder kept in the tag.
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

public class MyExpertGoodAdapter extends BaseAdapter {
    private List<ExpertSelectData.Extras.Good> goodList;
    private Context context;

    /**
     * Defaults to 0, so the first good appears selected before any call to setDefSelect; passing
     * -1 or any index past the end leaves all rows unselected.
     */
    private int defItem = 0;

    public MyExpertGoodAdapter(List<ExpertSelectData.Extras.Good> goodList, Context context) {
        this.goodList = goodList;
        this.context = context;
    }

    public void setDefSelect(int defSelect) {
        defItem = defSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodList.get(position);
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
        hoder.tvTitle.setText(goodList.get(position).name);
        // Setting both states on every call matters because convertView may come from a row that
        // was highlighted.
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
