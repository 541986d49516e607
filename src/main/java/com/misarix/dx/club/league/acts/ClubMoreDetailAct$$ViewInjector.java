/*
 * Wires the views of a ClubMoreDetailAct to its fields and click handler. inject looks up each
 * view by id in source through the finder, casts it to the field's type and stores it on target.
 * For three ids it also attaches a listener that forwards the click to target.onClick, which tells
 * them apart by view id. inject must run after the layout has been set so every lookup can
 * succeed, and reset clears the stored references once the views are no longer needed.
 */
package com.misarix.dx.club.league.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.view.CircularImage;

public class ClubMoreDetailAct$$ViewInjector {
    /**
     * Every lookup is required, so a layout without one of these ids stops injection at that view;
     * the description string names the field or method that the failure message reports.
     */
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.league.acts.ClubMoreDetailAct target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.clubmMoreDetailToolBar, "field 'mToolBar'");
        target.mToolBar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
        target.bg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.legueImg, "field 'legueImg'");
        target.legueImg = (CircularImage) view;
        view = finder.findRequiredView(source, R.id.leagueName, "field 'leagueName'");
        target.leagueName = (TextView) view;
        view = finder.findRequiredView(source, R.id.leagueNum, "field 'leagueNum'");
        target.leagueNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.leagueMembersRecycler, "field 'leagueMembersRecycler'");
        target.leagueMembersRecycler = (RecyclerView) view;
        // All three click listeners call the same target.onClick, so adding another clickable id
        // also needs a matching case in that switch.
        view = finder.findRequiredView(source, R.id.showAllPeople, "field 'showAllPeople' and method 'onClick'");
        target.showAllPeople = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.leagueIntr, "field 'leagueIntr'");
        target.leagueIntr = (TextView) view;
        view = finder.findRequiredView(source, R.id.authIcon, "field 'authIcon'");
        target.authIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.authText, "field 'authText'");
        target.authText = (TextView) view;
        view = finder.findRequiredView(source, R.id.sportList, "field 'sportList'");
        target.sportList = (RecyclerView) view;
        // The ScrollView is stored on target, but nothing else in either file reads it.
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.picsList, "field 'picsList'");
        target.picsList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.telTv, "field 'telTv'");
        target.telTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.telLayout, "field 'telLayout' and method 'onClick'");
        target.telLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
        // authLayout is not kept in any field, so only its listener refers to it and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.authLayout, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Sets each of the fifteen injected fields back to null; the click listeners stay attached to
     * the views themselves.
     */
    public static void reset(com.misarix.dx.club.league.acts.ClubMoreDetailAct target) {
        target.mToolBar = null;
        target.bg = null;
        target.legueImg = null;
        target.leagueName = null;
        target.leagueNum = null;
        target.leagueMembersRecycler = null;
        target.showAllPeople = null;
        target.leagueIntr = null;
        target.authIcon = null;
        target.authText = null;
        target.sportList = null;
        target.scroll = null;
        target.picsList = null;
        target.telTv = null;
        target.telLayout = null;
    }
}
