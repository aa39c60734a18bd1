/*
 * Lists string options, inflating a fresh item_select_city row for each position and highlighting
 * a choice in the golden color with a visible check mark. Until setDefSelect is called, a row is
 * highlighted when its text equals the selectValue given to the constructor. Once a position has
 * been set, only that position is highlighted.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;

import java.util.List;

public class CityInTypeAdapter extends BaseAdapter {
	List<String> listMyAttribute;
	private Context context;
	/**
	 * -1 means no position has been chosen yet, which lets the selectValue match decide the
	 * highlight.
	 */
	private int defItem=-1;
	private String selectValue;

	public CityInTypeAdapter(List<String> listMyAttribute, String selectValue, Context context) {
		this.listMyAttribute = listMyAttribute;
		this.context = context;
		this.selectValue = selectValue;
	}

	public int getCount() {
		return listMyAttribute.size();
	}

	/**
	 * Returns the position itself, not the string at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated anew on every call and convertView is never used, so no state carries over
		// between rows.
		View view = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
		TextView tv= (TextView) view.findViewById(R.id.value);
		tv.setText(listMyAttribute.get(position));
		Log.e("1","选中的条目位置："+defItem);
		if(defItem==position){
			tv.setTextColor(context.getResources().getColor(R.color.golden));
			view.findViewById(R.id.ivSelected).setVisibility(View.VISIBLE);
		}else{
			tv.setTextColor(context.getResources().getColor(R.color.black));
			view.findViewById(R.id.ivSelected).setVisibility(View.GONE);
		}
		// This check decides the final look and overrides the block above it. For example, with
		// defItem at -1 and selectValue "A", every row reading "A" is highlighted; after
		// setDefSelect(2), only row 2 is.
		if(defItem==position||(defItem==-1&&listMyAttribute.get(position).equals(selectValue))){//选中原数据时，
			tv.setTextColor(context.getResources().getColor(R.color.golden));
			view.findViewById(R.id.ivSelected).setVisibility(View.VISIBLE);
			Log.e("123456","第一级选中出发了");
		}else{
			tv.setTextColor(context.getResources().getColor(R.color.black));
			view.findViewById(R.id.ivSelected).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Stores the chosen position and redraws all rows; passing -1 returns to matching against
	 * selectValue.
	 */
	public void setDefSelect(int position) {
		defItem = position;
		notifyDataSetChanged();
	}

}
