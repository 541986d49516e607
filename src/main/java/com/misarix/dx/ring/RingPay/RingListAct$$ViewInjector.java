/*
 * Binds three views from the inflated layout into the matching fields of RingListAct, and clears
 * them again. inject looks each one up by id through the ButterKnife finder and casts it to the
 * field's type. reset sets the same three fields back to null.
 */
package com.misarix.dx.ring.RingPay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.ring.view.TopBar;

public class RingListAct$$ViewInjector {
  /**
   * The description string passed with each id is the text findRequiredView reports if that view
   * is missing. A view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final RingListAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvRingLsit, "field 'rvRingLsit'");
    target.rvRingLsit = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srlRingList, "field 'srlRingList'");
    target.srlRingList = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (TopBar) view;
  }

  public static void reset(RingListAct target) {
    target.rvRingLsit = null;
    target.srlRingList = null;
    target.vTopBar = null;
  }
}
