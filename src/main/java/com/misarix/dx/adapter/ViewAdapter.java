package com.misarix.dx.adapter;

import android.view.View;

import java.util.List;

/**
 * The same pager adapter as HcPageAdapter, under the name the older match list uses.
 */
public class ViewAdapter extends HcPageAdapter {

    public ViewAdapter(List<View> views) {
        super(views);
    }
}
