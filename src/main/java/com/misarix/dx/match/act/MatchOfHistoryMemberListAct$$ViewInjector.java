/*
 * Binds the five views of the history member list screen to the matching fields of
 * MatchOfHistoryMemberListAct, and clears them again. inject runs when the activity calls
 * ButterKnife.inject(this), before any of those fields is used, and reset sets each field back to
 * null.
 */
package com.misarix.dx.match.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.refactoring.view.RefreshLayout;

public class MatchOfHistoryMemberListAct$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description if
     * the id is absent from source. A layout missing one of these ids therefore stops injection at
     * that view.
     */
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.match.act.MatchOfHistoryMemberListAct target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.vPage, "field 'vPage'");
        target.vPage = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'");
        target.searchEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.match_refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (RefreshLayout) view;
        view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
        target.vNoData = (RelativeLayout) view;
    }

    /**
     * After this, the activity's view fields are null, which is why checkNoData tests vNoData
     * before using it.
     */
    public static void reset(com.misarix.dx.match.act.MatchOfHistoryMemberListAct target)
    {
        target.vPage = null;
        target.searchEt = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.vNoData = null;
    }
}
