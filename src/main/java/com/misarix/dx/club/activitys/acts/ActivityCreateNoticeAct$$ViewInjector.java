/*
 * Binds the notice screen's toolbar and text field to its fields by id; reset clears both fields
 * again.
 */
package com.misarix.dx.club.activitys.acts;

import com.misarix.dx.R;

public class ActivityCreateNoticeAct$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final com.misarix.dx.club.activitys.acts.ActivityCreateNoticeAct target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
        target.vToolbar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
        view = finder.findRequiredView(source, R.id.et_notice, "field 'etNotice'");
        target.etNotice = (android.widget.EditText) view;
    }

    public static void reset(com.misarix.dx.club.activitys.acts.ActivityCreateNoticeAct target) {
        target.vToolbar = null;
        target.etNotice = null;
    }
}
