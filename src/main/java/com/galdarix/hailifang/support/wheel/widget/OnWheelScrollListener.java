package com.galdarix.hailifang.support.wheel.widget;

/** Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel picker starts
 * rotating </br> </br> The onScrollingFinished() method is called when a wheel
 * picker's rotating is finished. */
public interface OnWheelScrollListener {
	/** Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed. */
	void onScrollingStarted(WheelView wheel);

	/** Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed. */
	void onScrollingFinished(WheelView wheel);
}
