/*
 * Binds MenuBaseActivity's three view fields to the views with matching ids in source, using
 * findRequiredView so a missing id fails at once. reset sets the same three fields back to null.
 * ButterKnife.inject in MenuBaseActivity.onCreate reaches this after setContentView, so the ids
 * must exist in that layout.
 */
package com.misarix.dx.other.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class MenuBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuBaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    target.vToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_container, "field 'llFragmentContainer'");
    target.llFragmentContainer = (LinearLayout) view;
  }

  public static void reset(MenuBaseActivity target) {
    target.vToolbar = null;
    target.rvMenu = null;
    target.llFragmentContainer = null;
  }
}
