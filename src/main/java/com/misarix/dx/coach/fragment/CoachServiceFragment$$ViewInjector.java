/*
 * Binds CoachServiceFragment's view fields to views looked up in a layout root, and forwards
 * clicks on the more-coaches row to the fragment's onClick. inject must run once the layout
 * exists, because findRequiredView fails if any of the six ids is absent. reset clears the five
 * fields again when the fragment's views are torn down.
 */
package com.misarix.dx.coach.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.MyRefreshLayout;
import com.misarix.dx.other.base.widget.views.MyOccupying;

public class CoachServiceFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final CoachServiceFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_recommend_coach, "field 'rvRecommendCoach'");
        target.rvRecommendCoach = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.rv_coach, "field 'rvCoach'");
        target.rvCoach = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = (MyRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.occupy, "field 'occupy'");
        target.occupy = (MyOccupying) view;
        view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
        target.llView = (LinearLayout) view;
        // This view is not stored on the fragment; only a click listener is attached to it.
        view = finder.findRequiredView(source, R.id.ll_more_coach, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Leaves the listener on ll_more_coach in place.
     */
    public static void reset(CoachServiceFragment target) {
        target.rvRecommendCoach = null;
        target.rvCoach = null;
        target.srlRefresh = null;
        target.occupy = null;
        target.llView = null;
    }
}
