/*
 * Binds the four view fields of RefreshListWithTitleActivity to their layout ids through
 * ButterKnife's Finder, and clears them again in reset.
 */
package com.misarix.dx.match.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class RefreshListWithTitleActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, with a field label for its error message, and is
   * then cast to the field's type, so a view of a different class under that id fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final RefreshListWithTitleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLl, "field 'titleLl'");
    target.titleLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.refreshListRv, "field 'refreshListRv'");
    target.refreshListRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshListSrl, "field 'refreshListSrl'");
    target.refreshListSrl = (SwipeRefreshLayout) view;
  }

  /**
   * Nulls every bound field so the target no longer holds its views.
   */
  public static void reset(RefreshListWithTitleActivity target) {
    target.titleLl = null;
    target.vNoData = null;
    target.refreshListRv = null;
    target.refreshListSrl = null;
  }
}
