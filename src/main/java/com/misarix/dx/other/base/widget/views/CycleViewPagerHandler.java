/*
 * Handler subclass that only keeps the Context it is given and adds no message handling.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.os.Handler;

/**
 * 无限轮播控件Pagerhandler
 */
public class CycleViewPagerHandler extends Handler {

    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
