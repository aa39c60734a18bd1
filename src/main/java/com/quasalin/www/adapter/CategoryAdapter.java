/*
 * Shows Category names in a ListView using item_category rows. One position is marked as selected
 * with blue text and a check image, while every other row gets grey text and no image.
 * setDefSelect stores the selected position and redraws all rows. defItem starts at 0, so the
 * first row appears selected until another position is set.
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
import com.quasalin.www.domain.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List<Category> list;
    private Context context;
    /**
     * Selected position, 0 by default. A value outside the list's range marks no row as selected.
     */
    private int defItem;

    public CategoryAdapter(List<Category> list, Context context) {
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
        defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        if (convertView == null) {
            hoder = new viewHoder();
            // Inflated with a null parent, so the layout parameters on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(list.get(position).sysName);
        // Both branches set the text color and the image, because convertView may be a recycled
        // row that last showed the selected state.
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#666666"));
            // Resource id 0 clears the image.
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        ImageView imgItem;
    }


}
