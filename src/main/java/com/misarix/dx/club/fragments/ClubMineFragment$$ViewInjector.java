/*
 * Binds the six views of ClubMineFragment's inflated layout to its fields by resource id, and
 * clears those fields again when the view is torn down. inject must run after the layout is
 * inflated, and reset drops the view references.
 */
package com.misarix.dx.club.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadListView;

public class ClubMineFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a source without one of these ids stops injection with
   * the quoted field description; each found view is cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final ClubMineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mineCreateListView, "field 'mineCreateListView'");
    target.mineCreateListView = (SpreadListView) view;
    view = finder.findRequiredView(source, R.id.mineCreateContainer, "field 'mineCreateContainer'");
    target.mineCreateContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mineJoinListView, "field 'mineJoinListView'");
    target.mineJoinListView = (SpreadListView) view;
    view = finder.findRequiredView(source, R.id.mineJoinContainer, "field 'mineJoinContainer'");
    target.mineJoinContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.showLayout, "field 'showLayout'");
    target.showLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bgLayout, "field 'bgLayout'");
    target.bgLayout = (LinearLayout) view;
  }

  /**
   * Nulls every injected field, which is why resetOccupy in the fragment null-checks the list
   * views and showLayout before touching them.
   */
  public static void reset(ClubMineFragment target) {
    target.mineCreateListView = null;
    target.mineCreateContainer = null;
    target.mineJoinListView = null;
    target.mineJoinContainer = null;
    target.showLayout = null;
    target.bgLayout = null;
  }
}
