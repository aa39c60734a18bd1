/*
 * Shows one row per attribute, with the attribute's name as the key. Depending on the tag given at
 * construction, the value is either its jiaValue (tag 0) or the first entry of its value list (any
 * other tag).
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MoreChoose;

import java.util.List;

public class ItemPopRankByOthersAdapter extends BaseAdapter {

    ViewHolder holer = null;
    List<MoreChoose.MyAttribute> listMyAttribute;
    private LayoutInflater inflater;
    int tag;

    public ItemPopRankByOthersAdapter(List<MoreChoose.MyAttribute> listMyAttribute, int tag,
                                      Context context) {
        this.listMyAttribute = listMyAttribute;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listMyAttribute.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the attribute at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都重新创建条目视图
        View view = inflater.inflate(R.layout.item_pop_rank_by_others, null);

        ViewHolder holer = new ViewHolder();

        holer.tvAttributeKey = (TextView) view.findViewById(R.id.tvAttributeKey);
        holer.tvAttributeValue = (TextView) view.findViewById(R.id.tvAttributeValue);

        view.setTag(holer);


        holer.tvAttributeKey.setText(listMyAttribute.get(position).name);

        if (tag == 0) {
            String valueStr = listMyAttribute.get(position).jiaValue;
            holer.tvAttributeValue.setText(valueStr);

        } else {
            // The value list must be non-empty here; an empty list makes get(0) throw.
            String valueStr = listMyAttribute.get(position).value.get(0);
            holer.tvAttributeValue.setText(valueStr);

        }


        return view;


    }

    class ViewHolder {
        TextView tvAttributeKey;
        TextView tvAttributeValue;
    }
}
