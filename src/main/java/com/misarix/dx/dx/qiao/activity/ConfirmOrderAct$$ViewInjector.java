/*
 * Binds ConfirmOrderAct's view fields to layout views and later clears them. inject looks up each
 * required id in the given source through ButterKnife's Finder, casts the view to the field's
 * widget type and assigns it, then hooks the activity row's click to target.onClick(). reset nulls
 * the same ten fields. inject must run after the target's layout is set, because the Finder fails
 * the lookup when a required view is absent from the source.
 */
package com.misarix.dx.dx.qiao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ConfirmOrderAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ConfirmOrderAct target, Object source) {
        View view;
        // The third argument is the description the Finder's error names if this id is not found
        // in source.
        view = finder.findRequiredView(source, R.id.confirm_iv_header, "field 'ivHeader'");
        target.ivHeader = (ImageView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_message, "field 'tvMessage'");
        target.tvMessage = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_date, "field 'tvDate'");
        target.tvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_person, "field 'tvPerson'");
        target.tvPerson = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_rv_person, "field 'confirmRvPerson'");
        target.confirmRvPerson = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.confirmSv, "field 'confirmSv'");
        target.confirmSv = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_id, "field 'confirmTvId'");
        target.confirmTvId = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_tv_amount, "field 'confirmTvAmount'");
        target.confirmTvAmount = (TextView) view;
        // This one view feeds both a field and the click handler, so its description names both.
        view = finder.findRequiredView(source, R.id.confirm_ll_activity, "field 'confirmLlActivity' and method 'onClick'");
        target.confirmLlActivity = (LinearLayout) view;
        // The listener ignores the clicked view and calls the target's no-argument onClick, which
        // opens the activity detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
    }

    /**
     * Drops the view references held by the target; the click listener set in inject is not
     * removed from the view here.
     */
    public static void reset(ConfirmOrderAct target) {
        target.ivHeader = null;
        target.tvMessage = null;
        target.tvDate = null;
        target.tvPrice = null;
        target.tvPerson = null;
        target.confirmRvPerson = null;
        target.confirmSv = null;
        target.confirmTvId = null;
        target.confirmTvAmount = null;
        target.confirmLlActivity = null;
    }
}
