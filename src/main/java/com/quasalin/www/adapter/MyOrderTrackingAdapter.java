/*
 * Builds the timeline of an order's tracking log: each row shows a status label mapped from a
 * numeric code, its time, and an optional contact number. One row, chosen with setDefSelect and 0
 * until then, is drawn as the current step with a filled marker and no connecting line, while the
 * rest are greyed as past steps. Taps on the phone text and on a row's inner grid go to listeners
 * the caller registers, and are dropped while no listener is set.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.List;

//追踪订单的适配器
public class MyOrderTrackingAdapter extends BaseAdapter{
	private List<OnlineOrder.ResultValue.OrderLogs> list;
	private Context context;
	/**
	 * Index of the row drawn as current; it defaults to 0, so the first log entry is highlighted
	 * until setDefSelect is called.
	 */
	private int pos;
	public MyOrderTrackingAdapter(List<OnlineOrder.ResultValue.OrderLogs> list, Context context) {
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
	//设置默认选中的位置
	public void setDefSelect(int pos){
		this.pos = pos;
		// Redraws every row so the old and new current rows swap styles.
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		viewHoder hoder = new viewHoder();
		// A new row is inflated on each call instead of reusing convertView, so settings such as a
		// hidden phone view never carry over from another position.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tracking, null);
		hoder.tvState = (TextView) convertView.findViewById(R.id.tvState);
		hoder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
		hoder.imgLien = (ImageView) convertView.findViewById(R.id.imgLien);
		hoder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
		hoder.gv = (MyGridView) convertView.findViewById(R.id.gv);
		hoder.tvTime.setText(list.get(position).operateTime);
		// Maps the status code string to its label; for example "3" shows 待收货. A code outside "1"
		// to "10" leaves tvState with whatever text the layout gives it.
		switch (list.get(position).onlineStatus) {
		case "1":
			hoder.tvState.setText("待付款");
			break;
		case "2":
			hoder.tvState.setText("待发货");
			break;
		case "3":
			hoder.tvState.setText("待收货");
			break;
		case "4":
			hoder.tvState.setText("待安装");
			break;
		case "5":
			hoder.tvState.setText("安装中");
			break;
		case "6":
			hoder.tvState.setText("待调试");
			break;
		case "7":
			hoder.tvState.setText("调试通过");
			break;
		case "8":
			hoder.tvState.setText("已完成");
			break;
		case "9":
			hoder.tvState.setText("已取消");
			break;
		case "10":
			hoder.tvState.setText("已退货");
			break;
		default:
			break;
		}
		if(list.get(position).orderAttaches!=null){
		}
		hoder.tvPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// Passes the raw cellNum, not the formatted text shown in tvPhone.
					listener.onClick(v, list.get(position).cellNum);
				}
			}
		});
		hoder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				if(onGvListener!=null){
					// Reports both the log row (position, captured from getView) and the tapped
					// cell inside that row's grid (position2).
					onGvListener.onClick(view,position,position2);
				}
			}
		});
		// The current row starts with black status text, but when it has a contact number both
		// status and time turn green instead.
		if(pos==position){
			hoder.tvState.setTextColor(Color.parseColor("#000000"));
			hoder.imgItem.setImageResource(R.mipmap.nowball);
			hoder.imgLien.setBackgroundColor(Color.TRANSPARENT);
			if(list.get(position).cellNum!=null){
				hoder.tvState.setTextColor(Color.parseColor("#02C869"));
				hoder.tvTime.setTextColor(Color.parseColor("#02C869"));
				// Html.fromHtml turns the two font tags into one styled string: the label in the
				// row's colour and the number in blue.
				hoder.tvPhone.setText(Html.fromHtml("<font color=#02C869>联系方式 </font>"+"<font color=#69A6FF>"+list.get(position).cellNum+"</font>"));
			}else {
				// With no contact number the phone line is removed from the layout rather than
				// left blank.
				hoder.tvPhone.setVisibility(View.GONE);
			}
		}else {
			// Past rows get grey status text, the past-tense marker and a grey line; the time
			// keeps the layout's colour.
			hoder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
			hoder.imgItem.setImageResource(R.mipmap.past_tense);
			hoder.imgLien.setBackgroundColor(Color.parseColor("#BFBFBF"));
			if(list.get(position).cellNum!=null){
				hoder.tvPhone.setText(Html.fromHtml("<font color=#9A9A9A>联系方式 </font>"+"<font color=#69A6FF>"+list.get(position).cellNum+"</font>"));
			}else {
				hoder.tvPhone.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	static class viewHoder{
		TextView tvState;//状态
		TextView tvTime;//时间
		TextView tvPhone;//联系方式
		ImageView imgItem;//状态View
		ImageView imgLien;//虚实线
		MyGridView gv;
		GridTrackingAdapter gridTrackingAdapter;//gridview适配器
	}
	//联系方式的回调
	private OnPhoneListener listener;
	public interface OnPhoneListener{
		public void onClick(View view,String phone);
	}
	/**
	 * Only one phone listener is kept; a later call replaces the earlier one.
	 */
	public void setOnPhoneListener(OnPhoneListener onItemListener){
		this.listener = onItemListener;
	}
	//gridview的回调
	private OnGvListener onGvListener;
	public interface OnGvListener{
		public void onClick(View view,int position,int position2);
	}
	public void setOnGvListener(OnGvListener onGvListener){
		this.onGvListener = onGvListener;
	}
	//内部类──订单gridview适配器
	class GridTrackingAdapter extends BaseAdapter{
		private List<String> list;
		private Context context;
		public GridTrackingAdapter(List<String> list, Context context) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHoder hoder = null;
			if(convertView==null){
				hoder = new viewHoder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_tracking, null);
				hoder.imgGrid = (ImageView) convertView.findViewById(R.id.imgGrid);
				convertView.setTag(hoder);
			}else {
				hoder = (viewHoder) convertView.getTag();
			}
			// Picasso loads asynchronously into the reused ImageView, replacing the image a
			// recycled cell last showed.
			Picasso.with(context).load(list.get(position)).into(hoder.imgGrid);
			return convertView;
		}
		class viewHoder{
			ImageView imgGrid;
		}
	}
}
