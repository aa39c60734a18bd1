/*
 * View-based item source for a wheel, giving an item count, a view per index and an empty-item
 * view, each able to reuse a convertView. It also lets callers register and unregister data-set
 * observers.
 */
package com.quasalin.www.utils.area.wheelwidgetadapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
