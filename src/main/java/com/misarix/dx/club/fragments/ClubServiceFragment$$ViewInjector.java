/*
 * Binds the recommended and hot club lists and the refresh layout of ClubServiceFragment's
 * inflated layout to its fields, and sends clicks on the more-clubs row to the fragment's onClick.
 * inject must run once the layout exists; reset clears the fields again. Each quoted description
 * names the field or method in ButterKnife's error if that id is absent from the layout.
 */
package com.misarix.dx.club.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.MyRefreshLayout;

public class ClubServiceFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.fragments.ClubServiceFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.rv_recommend_club, "field 'rvRecommendClub'");
        target.rvRecommendClub = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.rv_clubs, "field 'rvClubs'");
        target.rvClubs = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = (MyRefreshLayout) view;

        // The listener captures target, so each click on the more-clubs row calls the fragment's
        // onClick with the clicked view.
        view = finder.findRequiredView(source, R.id.ll_more_club, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * reset nulls only the three view fields; the click listener set by inject stays on its view.
     */
    public static void reset(com.misarix.dx.club.fragments.ClubServiceFragment target)
    {
        target.rvRecommendClub = null;
        target.rvClubs = null;
        target.srlRefresh = null;
    }
}
