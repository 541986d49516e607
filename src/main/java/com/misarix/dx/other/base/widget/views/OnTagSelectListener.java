package com.misarix.dx.other.base.widget.views;

import java.util.List;

/**
 * 标签选择回调
 */
public interface OnTagSelectListener {

    /**
     * 点击tag回调
     *
     * @param parent  点击的ViewGroup
     * @param selectedList 点击的index集合
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
