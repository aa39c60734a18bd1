/*
 * Text-based item source giving an item count, an item string by index and a maximum length.
 */
package com.quasalin.www.utils.area.wheelwidget;

public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
	
	int getMaximumLength();
}
