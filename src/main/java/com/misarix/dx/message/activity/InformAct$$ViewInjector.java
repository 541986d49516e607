/*
 * Fills InformAct's toolbar and container fields with the views found by id in source;
 * findRequiredView fails if either id is missing. reset sets both fields back to null.
 */
package com.misarix.dx.message.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class InformAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'llToolbar'");
    target.llToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }

  public static void reset(InformAct target) {
    target.llToolbar = null;
    target.llContainer = null;
  }
}
