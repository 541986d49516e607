package com.misarix.dx;

import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.view.CHScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking-grid screens: the header scroller and each row's scroller are kept in mHScrollViews;
 * CHScrollView keeps them scrolling together.
 */
public abstract class BaseAct_CHScrollView extends NetWorkBaseAct {
    protected List<CHScrollView> mHScrollViews = new ArrayList<>();
}
