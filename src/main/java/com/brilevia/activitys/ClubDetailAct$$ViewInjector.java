/*
 * Looks up four ClubDetailAct views in a source by resource id and casts each into the matching
 * field of the target; reset sets those fields back to null.
 */
package com.brilevia.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class ClubDetailAct$$ViewInjector {
  /**
   * ButterKnife's findRequiredView fails, naming the quoted field, when an id is missing, so all
   * four ids must exist in the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ClubDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clubDetailToolBar, "field 'mToolBar'");
    target.mToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.clubDetailRecycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.clubDetailListLayout, "field 'clubDetailListLayout'");
    target.clubDetailListLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hintText, "field 'hintText'");
    target.hintText = (TextView) view;
  }

  /**
   * Clears the same four fields that inject fills, so the target holds no view references
   * afterwards.
   */
  public static void reset(com.brilevia.activitys.ClubDetailAct target) {
    target.mToolBar = null;
    target.mRecycler = null;
    target.clubDetailListLayout = null;
    target.hintText = null;
  }
}
