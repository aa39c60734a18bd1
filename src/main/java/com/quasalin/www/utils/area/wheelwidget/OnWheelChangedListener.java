/*
 * Callback receiving a wheel along with its previous and new integer values.
 */
package com.quasalin.www.utils.area.wheelwidget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
