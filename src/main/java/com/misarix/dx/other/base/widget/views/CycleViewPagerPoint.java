package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screens' banner: a CycleViewPager whose points sit centred under the images.
 */
public class CycleViewPagerPoint extends CycleViewPager {

    public CycleViewPagerPoint(Context context) {
        this(context, null);
    }

    public CycleViewPagerPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicatorCenter();
    }
}
