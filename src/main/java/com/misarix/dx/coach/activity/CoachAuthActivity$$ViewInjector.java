/*
 * Wires the views of CoachAuthActivity. inject looks up each of the six views by id through the
 * ButterKnife finder and assigns it, cast to its type, to the matching field, and reset sets the
 * same six fields back to null. inject needs the activity's layout to be set already, which
 * onCreate does before calling ButterKnife.inject.
 */
package com.misarix.dx.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CoachAuthActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.coach.activity.CoachAuthActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is not found and uses the quoted field description in
        // its error; each cast fails if the layout's view has a different type.
        view = finder.findRequiredView(source, R.id.v_tool_bar, "field 'vToolBar'");
        target.vToolBar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.iv_id_auth_icon, "field 'ivIdAuthIcon'");
        target.ivIdAuthIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_id_auth_ok, "field 'ivIdAuthOk'");
        target.ivIdAuthOk = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_qualification_auth_icon, "field 'ivQualificationAuthIcon'");
        target.ivQualificationAuthIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_qualification_auth_ok, "field 'ivQualificationAuthOk'");
        target.ivQualificationAuthOk = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = (TextView) view;
    }

    /**
     * Drops every view reference the injector set, so the fields stay null until inject runs
     * again.
     */
    public static void reset(com.misarix.dx.coach.activity.CoachAuthActivity target) {
        target.vToolBar = null;
        target.ivIdAuthIcon = null;
        target.ivIdAuthOk = null;
        target.ivQualificationAuthIcon = null;
        target.ivQualificationAuthOk = null;
        target.tvMsg = null;
    }
}
