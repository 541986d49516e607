package com.misarix.dx.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * @filename 拉伸控件
 */
public interface IPullToZoom<T extends View> {
	/**
	 * @method 隐藏HEADER
	 * 
	 * @返回值 boolean 
	 */
	public boolean isHideHeader();

	/**
	 * @method 控件是否可以拉伸
	 * 
	 * @返回值 boolean 
	 */
	public boolean isPullToZoomEnabled();

	/**
	 * @method 是否视差
	 * 
	 * @返回值 boolean 
	 */
	public boolean isParallax();

	/**
	 * @method 是否放大
	 * 
	 * @返回值 boolean 
	 */
	public boolean isZooming();

	/**
	 * @method 设置TypedArray
	 * 
	 * @param ta
	 * @返回值 void 
	 */
	public void handleStyledAttributes(TypedArray ta);

	/**
	 * @method 返回HEADER的VIEW
	 * 
	 * @返回值 View 
	 */
	public View getHeaderView();

	/**
	 * @method 返回放大的VIEW
	 * 
	 * @返回值 View 
	 */
	public View getZoomView();

	/**
	 * @method 返回指定类型的根节点
	 * 
	 * @返回值 T 
	 */
	public T getPullRootView();
}
