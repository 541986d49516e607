/*
 * Click callback receiving the FlowTagLayout, the tapped child view and its position.
 */
package com.misarix.dx.other.base.widget.views;

import android.view.View;

/**
 * 标签点击回调
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
