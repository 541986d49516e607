package com.misarix.dx.ring.view.wheelview;

/**
 * 滚轮值改变的监听
 */
public interface OnWheelChangedListener {
	/**
	 * 通知当前项改变了
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
