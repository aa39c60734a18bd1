/*
 * Timer task that animates a fling on a WheelView. Each run shifts totalScrollY by a step derived
 * from a decaying velocity, then asks the view's handler to redraw. Once the velocity falls to 20
 * or less, it cancels the timer and posts MSG_SCROLL_LOOP instead. Scroll state is read and
 * written while holding the wheel's lock.
 */
package com.quasalin.www.utils.wheelviewScroll;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
		
		float remainingVelocity;
		
		final float velocityY;
		final WheelView wheelView;
		
		InertiaTimerTask(WheelView wheelview, float velocityY) {
			super();
			this.wheelView = wheelview;
			this.velocityY = velocityY;
			// Sentinel meaning the velocity has not been clamped yet; the first run replaces it
			// with the clamped starting speed.
			this.remainingVelocity = Integer.MAX_VALUE;
		}
		
		@Override
		public final void run() {
			if(remainingVelocity == Integer.MAX_VALUE){
				//如果速度大于2000 则等于2000，否则等于按下的速度
				if (Math.abs(velocityY) > 2000F) {
					if (velocityY > 0.0F) {
						remainingVelocity = 2000F;
					} else {
						remainingVelocity = -2000F;
					}
				} else {
					remainingVelocity = velocityY;
				}
			}

			// At 20 or below the fling ends: the timer is cancelled and MSG_SCROLL_LOOP is sent to
			// the handler.
			if (Math.abs(remainingVelocity) >= 0.0F
					&& Math.abs(remainingVelocity) <= 20F) {
				wheelView.cancelFuture();
				//停止
				wheelView.handler.sendEmptyMessage(WheelView.MSG_SCROLL_LOOP);
				return;
			}
			// Step in pixels for this tick: a velocity of 2000 moves 20, and a velocity of 150
			// moves 1.
			int i = (int) ((remainingVelocity * 10F) / 1000F);
			synchronized (wheelView) {
				wheelView.totalScrollY = wheelView.totalScrollY - i;
			
			
				if (wheelView.isLoop) {
				} else {
					//移动的总距离小于等于第一个item的位置，说明到了顶部
					final float  itemHeight = wheelView.itemHeightOuter;
					// Without looping, the scroll is pinned to the first or last item. The
					// velocity is set to ±40, which the decay below brings to ±20, so the next run
					// ends the fling.
					if (wheelView.totalScrollY <= (int) (-wheelView.initPosition * itemHeight)) {
						remainingVelocity = 40F;
						//滚动己超出顶部，设为顶部Item
						wheelView.totalScrollY = (int) (-wheelView.initPosition * itemHeight);
					} else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight)) {
						wheelView.totalScrollY = (int) ((wheelView.items
								.size() - 1 - wheelView.initPosition) * itemHeight);
						remainingVelocity = -40F;
					}
				}
			}
			// Decays the velocity by 20 toward zero on each run, so a start of 2000 stops after 99
			// runs.
			if (remainingVelocity < 0.0F) {
				remainingVelocity = remainingVelocity + 20F;
			} else {
				remainingVelocity = remainingVelocity - 20F;
			}
			wheelView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
		}
	}
