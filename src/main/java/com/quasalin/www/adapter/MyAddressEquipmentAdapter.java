/*
 * Lists MatchAddress entries as radio-button rows for picking one address. defItem marks the
 * checked row, and only setDefSelect changes it, redrawing the list as it does so. When the user
 * checks another row, that position goes to OnItemListener, and defItem stays where it was.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MatchAddress;

import java.util.ArrayList;

public class MyAddressEquipmentAdapter extends BaseAdapter {

    ArrayList<MatchAddress> addressProvinceCityAreaList;

    private Context context;

    public MyAddressEquipmentAdapter(ArrayList<MatchAddress> addressProvinceCityAreaList, Context context) {
        this.addressProvinceCityAreaList = addressProvinceCityAreaList;
        this.context = context;
    }

    private OnItemListener listener;

    public interface OnItemListener {
        public void onClick(View v, int position);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * -1 means no row starts checked.
     */
    private int defItem = -1;

    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressProvinceCityAreaList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressProvinceCityAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHoder hoder = new viewHoder();
        // Every call inflates a new row, so a button's checked state comes only from defItem. A
        // freshly tapped button shows as checked until the next redraw rebinds it.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_address_equipment, null);
        hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        hoder.rb = (RadioButton) convertView.findViewById(R.id.rb);
        convertView.setTag(hoder);
        hoder.tvTitle.setText(addressProvinceCityAreaList.get(position).receiverAddress);

        // The listener is attached before setChecked below, so it ignores the defItem row, which
        // binding checks on every redraw. Unchecking never notifies.
        hoder.rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured per binding, so the callback reports the row this
                // button was bound to. With no listener set, the tap is dropped.
                if (isChecked && defItem != position) {
                    if (listener != null) {
                        listener.onClick(buttonView, position);
                    }
                }
            }
        });

        if (defItem == position) {
            hoder.rb.setChecked(true);
        } else {
            hoder.rb.setChecked(false);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        RadioButton rb;
    }
}
