/*
 * Shows package tracking steps as a vertical list of state and time, with one step highlighted as
 * current. setDefSelect picks that step and redraws the list; until then the first step is
 * current. Rows are recycled through a holder kept in the tag, and both styling branches set
 * colour, icon and line, so a reused row never keeps the previous row's highlight.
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
import com.quasalin.www.domain.OrderTracKingPackage;

import java.util.List;

public class MyOrderTrackingPackageAdapter extends BaseAdapter{
	private List<OrderTracKingPackage> list;
	private Context context;
	/**
	 * Index of the highlighted step; 0 highlights the first entry.
	 */
	private int pos = 0;
	public MyOrderTrackingPackageAdapter(List<OrderTracKingPackage> list,Context context) {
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

	public void setDefSelect(int pos){
		this.pos = pos;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHoder hoder = null;
		if(convertView==null){
			hoder = new viewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tracking_package, null);
			hoder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			hoder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
			hoder.imgLien = (ImageView) convertView.findViewById(R.id.imgLien);
			convertView.setTag(hoder);
		}else {
			hoder = (viewHoder) convertView.getTag();
		}
		hoder.tvState.setText(list.get(position).getState());
		hoder.tvTime.setText(list.get(position).getTime());
		if(pos==position){
			hoder.tvState.setTextColor(Color.parseColor("#02C869"));
			hoder.imgItem.setImageResource(R.mipmap.nowball);
			// The current step has a filled marker and a transparent line below it, while past
			// steps get a grey line.
			hoder.imgLien.setBackgroundColor(Color.TRANSPARENT);
		}else {
			hoder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
			hoder.imgItem.setImageResource(R.mipmap.past_tense);
			hoder.imgLien.setBackgroundColor(Color.parseColor("#BFBFBF"));
		}
		return convertView;
	}
	static class viewHoder{
		TextView tvState;//状态
		TextView tvTime;//时间
		ImageView imgItem;//状态图标
		ImageView imgLien;//虚实线
	}
}
