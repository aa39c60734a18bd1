/*
 * Callback contract that reports a click on a view together with its item position.
 */
package com.quasalin.www.mine.mycollections.listener;

import android.view.View;

public interface OnItemClickLitener
{
	void onItemClick(View view, int position);
}
