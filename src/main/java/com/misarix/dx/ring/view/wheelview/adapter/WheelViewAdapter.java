package com.misarix.dx.ring.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮adapter接口
 */
public interface WheelViewAdapter {

	/**
	 * 获取具有指定次序的视图项,提供了一个可用的复用视图convertView.该视图可以来自先前选择item, 如果它是非空不可用,你可以选择它或者产生一个新的项目
	 * @param index 要放置的项目的次序
	 * @param convertView 可用的可重用的项目视图，或者为null_
	 * @param parent 该项目放置的父类的视图.
	 * @return 放置在指定参数position 中的项目被渲染成的的视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获得adapter中要列出的项目
	 * @return 放置在adapter中的项目数量
	 */
	int getItemsCount();
	
	/**
	 * 呼叫item为empty
	 * @param convertView the old view可用的可重用的item视图，或者为null
	 * @param parent the parent that this view will eventually be attached
	 * to
	 * @return the item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 在adapter 中注册数据监听
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 在adapter中取消注册数据监听
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
}
