/*
 * Binds the views of a CategoryChooseAct. inject looks up the toolbar and the recycler by id in
 * source, casts them and stores them on the target. reset sets both fields back to null.
 */
package com.misarix.dx.club.league.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CategoryChooseAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryChooseAct target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.categoryChooseToolBar, "field 'mToolBar'");
    target.mToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.categoryChooseRecycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) view;
  }

  public static void reset(CategoryChooseAct target) {
    target.mToolBar = null;
    target.mRecycler = null;
  }
}
