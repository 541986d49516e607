/*
 * Callback reporting a selection change in a FlowTagLayout, passing the parent and an Integer list
 * for the selection.
 */
package com.misarix.dx.dx.liu.views;

import com.misarix.dx.other.base.widget.views.FlowTagLayout;

import java.util.List;

/**
 * ItemTag选择监听事件
 */
public interface OnTagSelectListener {
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
