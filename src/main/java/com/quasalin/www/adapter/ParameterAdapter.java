/*
 * Shows parameter groups as item_first_etalon rows, each with the group name and a nested
 * MyGridView of that group's key and value pairs. Every bind creates a new
 * ParameterSecondGridViewAdapter over the group's smallArgument list and sets it on the grid.
 * Because of this, a recycled row never keeps the pairs of the group it showed before.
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
import com.quasalin.www.view.MyGridView;

import java.util.List;

public class ParameterAdapter extends BaseAdapter {
    List<GuiGeParameterData.DataArgument> dataArgumentList;
    Context context;

    public ParameterAdapter(Context context, List<GuiGeParameterData.DataArgument> dataArgumentList) {
        this.context = context;
        this.dataArgumentList = dataArgumentList;
    }

    @Override
    public int getCount() {
        return dataArgumentList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataArgumentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses the holder stored in its tag, so the text view and grid are looked
        // up only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_first_etalon, null);
            viewHolder = new ViewHolder();

            viewHolder.tvFirstText = (TextView) convertView.findViewById(R.id.tvFirstText);
            viewHolder.rvFirst = (MyGridView) convertView.findViewById(R.id.rvFirst);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with "" converts the name to a String before setText.
        viewHolder.tvFirstText.setText("" + dataArgumentList.get(position).name);
        List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList = dataArgumentList.get(position).smallArgument;
        ParameterSecondGridViewAdapter parameterSecondAdapter = new ParameterSecondGridViewAdapter(context, smallArgumentList);
        viewHolder.rvFirst.setAdapter(parameterSecondAdapter);

        return convertView;
    }

    class ViewHolder {
        TextView tvFirstText;
        MyGridView rvFirst;
    }
}
