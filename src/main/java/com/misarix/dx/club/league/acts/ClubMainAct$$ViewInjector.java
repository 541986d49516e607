/*
 * Binds the views of the club screen's layout to ClubMainAct's fields and sends clicks from five
 * of them to the activity's one onClick handler. inject looks up each id through the ButterKnife
 * Finder from the given source, casts the view to the field's type and assigns it. reset drops
 * every reference that inject set. inject needs the layout already in place, because every lookup
 * is a required one.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

/**
 * Holds no state; both methods are static and work only on the target passed in.
 */
public class ClubMainAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubMainAct target, Object source) {
    // Reused for each lookup whose result is needed twice, once for the field and once to attach a
    // listener, or that is stored as a plain View.
    View view;
    view = finder.findRequiredView(source, R.id.clubLeftll, "field 'clubLeftll' and method 'onClick'");
    target.clubLeftll = (LinearLayout) view;
    // The anonymous listener passes the clicked view through unchanged, so ClubMainAct.onClick can
    // tell the five sources apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views with no click handler are cast straight from the lookup and not kept in view.
    target.clubTeamTv = (TextView) finder.findRequiredView(source, R.id.clubTeamTv, "field 'clubTeamTv'");
    view = finder.findRequiredView(source, R.id.clubTeamll, "field 'clubTeamll' and method 'onClick'");
    target.clubTeamll = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.clubMineTv = (TextView) finder.findRequiredView(source, R.id.clubMineTv, "field 'clubMineTv'");
    view = finder.findRequiredView(source, R.id.clubMinell, "field 'clubMinell' and method 'onClick'");
    target.clubMinell = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.clubCentll = (LinearLayout) finder.findRequiredView(source, R.id.clubCentll, "field 'clubCentll'");
    view = finder.findRequiredView(source, R.id.clubRightll, "field 'clubRightll' and method 'onClick'");
    target.clubRightll = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.clubTopll = (LinearLayout) finder.findRequiredView(source, R.id.clubTopll, "field 'clubTopll'");
    // The two underline views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.clubTeamLineView, "field 'clubTeamLineView'");
    target.clubTeamLineView = view;
    view = finder.findRequiredView(source, R.id.clubMineLineView, "field 'clubMineLineView'");
    target.clubMineLineView = view;
    target.clubContain = (LinearLayout) finder.findRequiredView(source, R.id.clubContain, "field 'clubContain'");
    // The layout id is club_search, while the field and the description string use clubSearch.
    view = finder.findRequiredView(source, R.id.club_search, "field 'clubSearch' and method 'onClick'");
    target.clubSearch = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all twelve fields that inject assigned; the listeners stay on the views themselves.
   */
  public static void reset(ClubMainAct target) {
    target.clubLeftll = null;
    target.clubTeamTv = null;
    target.clubTeamll = null;
    target.clubMineTv = null;
    target.clubMinell = null;
    target.clubCentll = null;
    target.clubRightll = null;
    target.clubTopll = null;
    target.clubTeamLineView = null;
    target.clubMineLineView = null;
    target.clubContain = null;
    target.clubSearch = null;
  }
}
