/*
 * Overrides onScrollChanged so that, after ScrollView has handled the change, the new vertical
 * offset goes to the single ChangeTop set by setLis.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll offset, so a screen can fade its title bar in.
 */
public class MyScrollView extends ScrollView {

    public interface ChangeTop {
        void changeTop(int top);
    }

    private ChangeTop lis;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLis(ChangeTop lis) {
        this.lis = lis;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lis != null) {
            // t is the new scrollY in pixels, 0 at the top; the horizontal offset is not passed
            // on.
            lis.changeTop(t);
        }
    }
}
