/*
 * Binds the detail screen's four views to its fields and sends clicks on the left and right header
 * layouts to the screen's onClick. inject must run after the screen's layout is set, since every
 * view is looked up by id in the source. reset clears the same four fields so the screen no longer
 * holds the views.
 */
package com.misarix.dx.club.activitys.acts;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ActivityCreateDetail$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.activitys.acts.ActivityCreateDetail target, Object source) {
        android.view.View view;
        // findRequiredView fails with this description if the id is absent from the layout, so
        // each id listed here must exist in it.
        view = finder.findRequiredView(source, R.id.pinglunLeft, "field 'pinglunLeft' and method 'onClick'");
        target.pinglunLeft = (android.widget.LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.pinglunRight, "field 'pinglunRight' and method 'onClick'");
        target.pinglunRight = (android.widget.LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.pinglunText, "field 'pinglunText'");
        target.pinglunText = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
        target.pinglunGridView = (com.misarix.dx.other.base.widget.views.SpreadGridView) view;
    }

    /**
     * Nulls exactly the fields inject filled; the click listeners stay on the views themselves.
     */
    public static void reset(com.misarix.dx.club.activitys.acts.ActivityCreateDetail target) {
        target.pinglunLeft = null;
        target.pinglunRight = null;
        target.pinglunText = null;
        target.pinglunGridView = null;
    }
}
