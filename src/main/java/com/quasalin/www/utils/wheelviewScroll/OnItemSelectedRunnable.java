/*
 * Runnable that notifies the wheel's item-selected listener only when the selected position is
 * non-negative and differs from the last one it reported.
 */
package com.quasalin.www.utils.wheelviewScroll;

final class OnItemSelectedRunnable implements Runnable {
		final WheelView wheelView;

		OnItemSelectedRunnable(WheelView wheelview) {
			this.wheelView = wheelview;
		}

		/**
		 * Last reported position; starting at -1 makes the first valid selection always fire.
		 */
		public int oldIndex = -1;
		@Override
		public final void run() {
			if (wheelView.getSelectedPosition() >= 0 && wheelView.getSelectedPosition() != oldIndex) {
                oldIndex = wheelView.getSelectedPosition();
				wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(),wheelView.getSelectedItem());
			}
		}
	}
