/*
 * Binds the edit screen's five views to the activity's fields and clears them again. inject looks
 * up each view by ID on the source and casts it to the field's type. reset sets every bound field
 * back to null.
 */
package com.misarix.dx.club.withdraw.acts;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class BankEditAct$$ViewInjector {
  /**
   * Uses ButterKnife's findRequiredView, which fails when an ID is missing from the inflated
   * layout. The casts assume each ID is a view of the declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.withdraw.acts.BankEditAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.telEt, "field 'telEt'");
    target.telEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.bankEt, "field 'bankEt'");
    target.bankEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.bankNoEt, "field 'bankNoEt'");
    target.bankNoEt = (EditText) view;
  }

  /**
   * Nulls the same five fields that inject sets, so the views are no longer referenced through
   * them.
   */
  public static void reset(com.misarix.dx.club.withdraw.acts.BankEditAct target) {
    target.toolBar = null;
    target.nameEt = null;
    target.telEt = null;
    target.bankEt = null;
    target.bankNoEt = null;
  }
}
