/*
 * Copies the six views ClubMineFragment uses out of an inflated layout into its fields by resource
 * id, casting each one to its field's type, and clears those fields again. inject needs a source
 * that already holds every id, and reset belongs after that view is gone.
 */
package com.brilevia.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.SpreadListView;

public class ClubMineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.fragments.ClubMineFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids stops binding with an error
    // naming the quoted field instead of leaving it null.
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
   * Nulling every field drops the fragment's hold on a destroyed view tree; later code must treat
   * these fields as possibly null.
   */
  public static void reset(com.brilevia.fragments.ClubMineFragment target) {
    target.mineCreateListView = null;
    target.mineCreateContainer = null;
    target.mineJoinListView = null;
    target.mineJoinContainer = null;
    target.showLayout = null;
    target.bgLayout = null;
  }
}
