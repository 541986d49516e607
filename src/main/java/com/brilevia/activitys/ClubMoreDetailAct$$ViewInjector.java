/*
 * Finds the eight views of ClubMoreDetailAct by layout id, casts each to its field's type and
 * assigns it to the activity. The showAllPeople image also gets a click listener that calls the
 * activity's no-argument onClick, which opens the full member list; reset nulls the same eight
 * fields.
 */
package com.brilevia.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.view.CircularImage;

public class ClubMoreDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ClubMoreDetailAct target, Object source) {
    View view;
    // The toolbar's id differs from its field name, mToolBar; the quoted text names the field in
    // the error raised when the id is absent.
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
    view = finder.findRequiredView(source, R.id.showAllPeople, "field 'showAllPeople' and method 'onClick'");
    target.showAllPeople = (ImageView) view;
    // The clicked view p0 is dropped because target.onClick takes no argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.leagueIntr, "field 'leagueIntr'");
    target.leagueIntr = (TextView) view;
  }

  /**
   * Only the fields are cleared; the listener set on showAllPeople is left on that view.
   */
  public static void reset(com.brilevia.activitys.ClubMoreDetailAct target) {
    target.mToolBar = null;
    target.bg = null;
    target.legueImg = null;
    target.leagueName = null;
    target.leagueNum = null;
    target.leagueMembersRecycler = null;
    target.showAllPeople = null;
    target.leagueIntr = null;
  }
}
