/*
 * BaseAdapter for the nested parameter grid: each key and value pair from a smallArgument list
 * becomes an item_second_etalon cell, with the key and the value in two text views. getView
 * ignores the recycled view it is given and builds a new cell on every call. As a result, a cell
 * never carries text from an earlier position.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GuiGeParameterData;

import java.util.List;

public class ParameterSecondGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList;

    public ParameterSecondGridViewAdapter(Context context, List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList) {
        this.context = context;
        this.smallArgumentList = smallArgumentList;
    }

    @Override
    public int getCount() {
        return smallArgumentList.size();
    }

    @Override
    public Object getItem(int i) {
        return smallArgumentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderGrid holer;
        View views;
        // A fresh view is inflated every time, so its holder is always created anew
        views = LayoutInflater.from(context).inflate(R.layout.item_second_etalon, null);
        holer = new ViewHolderGrid();
        holer.tvKey = (TextView) views.findViewById(R.id.tvKey);
        holer.tvValue = (TextView) views.findViewById(R.id.tvValue);

        views.setTag(holer);

        // Index i must be within the list. getCount returns the list size, so the grid asks only
        // for valid positions.
        holer.tvKey.setText(smallArgumentList.get(i).attributeKey);
        holer.tvValue.setText(smallArgumentList.get(i).attributeValue);
        return views;
    }

    class ViewHolderGrid {
        TextView tvKey, tvValue;
    }
}
