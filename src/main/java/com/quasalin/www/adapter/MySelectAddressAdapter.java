/*
 * Supplies delivery address rows from item_select_address to a list widget through BaseAdapter,
 * showing receiver, phone and the address joined from province, city, area and detail. getView
 * inflates a new row and caches its views in a viewHoder tag, or reuses the tag when handed a
 * recycled row. Default addresses get a coloured "[默认地址]" prefix and a check icon. Taps on the
 * edit icon go to the Editinterface registered through getEditAddress, together with the row
 * position.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MyAdress;

import java.util.ArrayList;

public class MySelectAddressAdapter extends BaseAdapter {

	private ArrayList<MyAdress.ResultValue> resultValueList;
	private Context context;
	private Editinterface editinterface;

	public MySelectAddressAdapter(ArrayList<MyAdress.ResultValue> resultValueList, Context context) {
		this.resultValueList = resultValueList;
		this.context = context;
	}

	public void getEditAddress(Editinterface function) {
		editinterface = function;
	}

	@Override
	public int getCount() {
		return resultValueList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultValueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHoder hoder = null;
		if (convertView == null) {
			hoder = new viewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_address,
					null);
			hoder.tvUsername = (TextView) convertView.findViewById(R.id.tvUsername);
			hoder.tvAdress = (TextView) convertView.findViewById(R.id.tvAdress);
			hoder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
			hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
			hoder.imgEdit = (ImageView) convertView.findViewById(R.id.imgEdit);
			convertView.setTag(hoder);
		} else {
			hoder = (viewHoder) convertView.getTag();
		}

		hoder.tvUsername.setText(resultValueList.get(position).receiver);
		hoder.tvPhone.setText(resultValueList.get(position).cellNum);

		String provinceStr = resultValueList.get(position).province;
		String cityStr = resultValueList.get(position).city;
		String areaStr = resultValueList.get(position).area;
		String addressDetailStr = resultValueList.get(position).addressDetail;
		// The parts are joined with commas, so "A", "B", "C", "D" gives "A,B,C,D"; string
		// concatenation turns a null part into "null".
		hoder.tvAdress.setText(provinceStr + "," + cityStr + "," + areaStr + "," + addressDetailStr);
		boolean isDefault = resultValueList.get(position).isDefault;
		// Default rows overwrite that text with the styled version. The else branch clears the
		// icon with resource 0 so that a reused row that once showed a default address does not
		// keep the check mark.
		if (isDefault) {
			// address text is escaped so it is shown as plain text inside the HTML markup
			hoder.tvAdress.setText(Html
					.fromHtml("<font color=#0078d7>[默认地址]</font>" + TextUtils.htmlEncode(provinceStr + "," + cityStr + "," + areaStr + "," + addressDetailStr)));
			hoder.imgItem.setImageResource(R.mipmap.check_selected);
		} else {
			hoder.imgItem.setImageResource(0);
		}

		// A fresh listener is set on every bind so the captured position matches the row currently
		// shown, even when the view is reused.
		hoder.imgEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (editinterface != null) {
					editinterface.getMethod(view, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views in its tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class viewHoder {
		ImageView imgItem, imgEdit;
		TextView tvUsername, tvPhone, tvAdress;
	}

	/**
	 * Callback for the edit icon, given the clicked view and the row position.
	 */
	public interface Editinterface {
		void getMethod(View view, int position);
	}
}
