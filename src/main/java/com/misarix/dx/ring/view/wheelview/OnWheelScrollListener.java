package com.misarix.dx.ring.view.wheelview;

/**
 * 滚动时的监听
 */
public interface OnWheelScrollListener {
	/**
	 * 通知滚动开始
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 通知滚动 finished.
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
