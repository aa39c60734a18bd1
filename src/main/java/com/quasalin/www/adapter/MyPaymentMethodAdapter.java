/*
 * Lists payment options with one of them marked as chosen: the chosen row gets blue text and a
 * check icon, the others black text and no icon. setDefSelect moves the mark and redraws, and rows
 * are recycled through a holder kept in each row's tag.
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
import com.quasalin.www.domain.PaymentMethod;

import java.util.List;

//选择支付方式的适配器
public class MyPaymentMethodAdapter extends BaseAdapter{
	private List<PaymentMethod> list;
	private Context context;
	/**
	 * Index of the marked row; an int field starts at 0, so the first option is marked until
	 * setDefSelect is called.
	 */
	private int defItem;
	public MyPaymentMethodAdapter(List<PaymentMethod> list, Context context) {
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
	//设置默认选中的条目
	public void setDefSelect(int pos){
		this.defItem = pos;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHoder hoder = null;
		if(convertView==null){
			hoder = new viewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_method, null);
			hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
			convertView.setTag(hoder);
		}else {
			hoder = (viewHoder) convertView.getTag();
		}
		hoder.tvTitle.setText(list.get(position).getCost());
		if(defItem==position){
			hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
			hoder.imgItem.setImageResource(R.mipmap.check_selected);
		}else {
			hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
			// Resource id 0 clears the icon, so a recycled row that was marked before loses its
			// check.
			hoder.imgItem.setImageResource(0);
		}
		return convertView;
	}
	static class viewHoder{
		TextView tvTitle;
		ImageView imgItem;
	}
}
