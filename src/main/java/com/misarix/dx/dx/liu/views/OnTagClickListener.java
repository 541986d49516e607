/*
 * Callback reporting a tap on one tag item, with its parent FlowTagLayout, tapped view and
 * position.
 */
package com.misarix.dx.dx.liu.views;

import android.view.View;

import com.misarix.dx.other.base.widget.views.FlowTagLayout;

/**
 * ItemTag点击事件
 */
public interface OnTagClickListener {
    public void onItemClick(FlowTagLayout parent, View view, int position);
}
