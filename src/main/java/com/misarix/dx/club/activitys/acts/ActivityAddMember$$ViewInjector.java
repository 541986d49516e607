/*
 * Binds ActivityAddMember's views once its layout is set. inject looks up the member list, toolbar
 * and container by id, casts each to its field type, and routes clicks on the add-member row to
 * target.onClick. reset nulls the three fields but leaves that click listener on the view.
 */
package com.misarix.dx.club.activitys.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ActivityAddMember$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityAddMember target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.rv_member, "field 'rvMembers'");
    target.rvMembers = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    target.vToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_member, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ActivityAddMember target) {
    target.rvMembers = null;
    target.vToolbar = null;
    target.flContainer = null;
  }
}
