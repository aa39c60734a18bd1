/*
 * Callback pair that marks when a wheel's scrolling starts and when it finishes.
 */
package com.quasalin.www.utils.area.wheelwidget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
