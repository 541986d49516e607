/*
 * Binds the views of ClubPersonAuthAct's layout to its fields by id, and routes clicks on both
 * photo ImageViews to the activity's onClick. ButterKnife.inject runs it after setContentView,
 * because findRequiredView looks each id up in that layout and fails when one is missing. reset
 * clears the same eight fields.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ClubPersonAuthAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.league.acts.ClubPersonAuthAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    // The description string names the field and the method, so the error raised for a missing
    // view says what it was bound to.
    view = finder.findRequiredView(source, R.id.authPic1, "field 'authPic1' and method 'onClick'");
    target.authPic1 = (android.widget.ImageView) view;
    // Both photo views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.authPic2, "field 'authPic2' and method 'onClick'");
    target.authPic2 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.authName, "field 'authName'");
    target.authName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.authTel, "field 'authTel'");
    target.authTel = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.authIdCard, "field 'authIdCard'");
    target.authIdCard = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.authBankNo, "field 'authBankNo'");
    target.authBankNo = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.authBank, "field 'authBank'");
    target.authBank = (android.widget.EditText) view;
  }

  /**
   * Drops the activity's view references; the listeners attached in inject stay on the views
   * themselves.
   */
  public static void reset(com.misarix.dx.club.league.acts.ClubPersonAuthAct target) {
    target.toolBar = null;
    target.authPic1 = null;
    target.authPic2 = null;
    target.authName = null;
    target.authTel = null;
    target.authIdCard = null;
    target.authBankNo = null;
    target.authBank = null;
  }
}
