package com.misarix.dx.ring.view.wheelview;

/**
 * 选中时的监听
 */
public interface OnWheelClickedListener {
	/**
	 * 通知选中一个item
	 * @param wheel the wheel view 该轮
	 * @param itemIndex 选中的item的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
