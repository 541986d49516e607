/*
 * Binds the three required views of ClubDetailAct from the source through ButterKnife's Finder and
 * casts each to its field type; reset sets those same fields back to null.
 */
package com.misarix.dx.club.league.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubDetailAct target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the source.
    view = finder.findRequiredView(source, R.id.clubDetailToolBar, "field 'mToolBar'");
    target.mToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.clubDetailRecycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.clubDetailListLayout, "field 'clubDetailListLayout'");
    target.clubDetailListLayout = (LinearLayout) view;
  }

  public static void reset(ClubDetailAct target) {
    target.mToolBar = null;
    target.mRecycler = null;
    target.clubDetailListLayout = null;
  }
}
