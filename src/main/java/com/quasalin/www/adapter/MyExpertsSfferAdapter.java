/*
 * Renders the Experience entries of ExpertSelectData as a single-choice list by name, marking the
 * row at the selected index with a highlight colour and a check image. setDefSelect replaces that
 * index and refreshes the list; getView compares each position with it while reusing row views
 * through a holder stored in the tag.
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

public class MyExpertsSfferAdapter extends BaseAdapter {
    /**
     * The caller's list itself; items the caller adds or removes show up after
     * notifyDataSetChanged.
     */
    private List<ExpertSelectData.Extras.Experience> experienceListAll;
    private Context context;

    /**
     * 0 by default, so the first experience is pre-selected; for example, after setDefSelect(2)
     * only the third row shows the check.
     */
    private int defItem = 0;

    public MyExpertsSfferAdapter(List<ExpertSelectData.Extras.Experience> experienceListAll, Context context) {
        this.experienceListAll = experienceListAll;
        this.context = context;
    }

    public void setDefSelect(int defSelect) {
        defItem = defSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return experienceListAll.size();
    }

    @Override
    public Object getItem(int position) {
        return experienceListAll.get(position);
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
        hoder.tvTitle.setText(experienceListAll.get(position).name);
        // Resetting the unselected state clears the colour and check left on a recycled view;
        // resource 0 removes the image.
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
