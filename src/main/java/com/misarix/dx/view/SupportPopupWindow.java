package com.misarix.dx.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-downs open below the anchor on Android 7 and later too:
 * there a MATCH_PARENT popup would cover the anchor, so its height is cut to the space below it.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView) {
        super(contentView);
    }

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public SupportPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screen = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(Math.max(0, screen - visible.bottom));
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }
}
