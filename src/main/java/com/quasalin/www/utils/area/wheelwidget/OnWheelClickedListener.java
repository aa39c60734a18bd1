/*
 * Callback receiving a wheel and the index of the item that was clicked.
 */
package com.quasalin.www.utils.area.wheelwidget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
