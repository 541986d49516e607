/*
 * Binds the toolbar and the explanation text view to UseExplainAct fields, failing if either id is
 * absent from the layout or has a different view class; reset nulls both fields.
 */
package com.misarix.dx.card.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class UseExplainAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UseExplainAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.useExplain, "field 'useExplain'");
    target.useExplain = (TextView) view;
  }

  public static void reset(UseExplainAct target) {
    target.toolBar = null;
    target.useExplain = null;
  }
}
