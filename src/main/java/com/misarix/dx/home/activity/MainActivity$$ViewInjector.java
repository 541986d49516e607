/*
 * Binds MainActivity's two layout fields, mainContaner and menuContaner, to the views with those
 * ids found through ButterKnife's Finder; inject fills both fields and reset sets both back to
 * null.
 */
package com.misarix.dx.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.home.activity.MainActivity target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is not found.
        view = finder.findRequiredView(source, R.id.mainContaner, "field 'mainContaner'");
        target.mainContaner = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.menuContaner, "field 'menuContaner'");
        target.menuContaner = (LinearLayout) view;
    }

    public static void reset(com.misarix.dx.home.activity.MainActivity target) {
        target.mainContaner = null;
        target.menuContaner = null;
    }
}
