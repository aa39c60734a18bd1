/*
 * Shows a list of orders as rows, each with a title, several text fields and an image loaded
 * through MyFresco. getView reuses a row's views through the holder kept in the row's tag, then
 * fills every field from the order at that position, so a recycled row never keeps text from its
 * previous order.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.Order;
import com.quasalin.www.utils.MyFresco;

import java.util.ArrayList;

//单个订单的item适配器
public class MyOrderItemAdapter extends BaseAdapter{
	private ArrayList<Order> list;
	private Context context;
	public MyOrderItemAdapter(ArrayList<Order> list, Context context) {
		this.list = list;
		this.context = context;
		// Fresco is initialized here so the SimpleDraweeView in each row can load its image once
		// rows are bound.
		Fresco.initialize(context);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHoder hoder = null;
		// Only a new row is inflated and searched with findViewById; storing the holder as its tag
		// lets later reuse skip both steps.
		if(convertView==null){
			hoder = new viewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_item, null);
			hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			hoder.tvPower = (TextView) convertView.findViewById(R.id.tvPower);
			hoder.tvPraise = (TextView) convertView.findViewById(R.id.tvPraise);
			hoder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			hoder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
			hoder.imgItem = (SimpleDraweeView) convertView.findViewById(R.id.imgItem);
			convertView.setTag(hoder);
		}else {
			hoder = (viewHoder) convertView.getTag();
		}
		hoder.tvTitle.setText(list.get(position).getTitle());
		hoder.tvPower.setText(list.get(position).getPower());
		hoder.tvPraise.setText(list.get(position).getPraise());
		hoder.tvPrice.setText(list.get(position).getPrice());
		hoder.tvNumber.setText(list.get(position).getNumber());
		// The image is reloaded on every bind, replacing whatever a recycled row last showed.
		MyFresco.myDownload(hoder.imgItem, list.get(position).getImgURl());
		return convertView;
	}

	/**
	 * Caches a row's views so each bind reads them from the tag instead of looking them up again.
	 */
	static class viewHoder{
		TextView tvTitle;
		TextView tvPower;
		TextView tvPraise;
		TextView tvPrice;
		TextView tvNumber;
		SimpleDraweeView imgItem;
	}
}
