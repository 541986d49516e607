/*
 * Looks up the toolbar and the notice text field of RequestNoticeAct by id and stores them in its
 * fields. findRequiredView uses the quoted field name in its error when a view is missing, and
 * reset sets both fields back to null.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class RequestNoticeAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.league.acts.RequestNoticeAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    target.vToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.et_notice, "field 'etNotice'");
    target.etNotice = (EditText) view;
  }

  public static void reset(com.misarix.dx.club.league.acts.RequestNoticeAct target) {
    target.vToolbar = null;
    target.etNotice = null;
  }
}
