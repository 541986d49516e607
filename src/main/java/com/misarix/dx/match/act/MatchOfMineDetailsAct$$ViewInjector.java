/*
 * Binds the fifteen view fields of MatchOfMineDetailsAct to views found by id in a layout source,
 * and clears the same fields again. inject looks up each id through the ButterKnife Finder and
 * casts the view to the field's type. reset sets every one of those fields back to null. inject
 * must run after the layout exists, and the fields are unusable after reset.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class MatchOfMineDetailsAct$$ViewInjector {
  /**
   * Each findRequiredView call resolves one id against source; the quoted text names the field in
   * the error the Finder reports when that id is absent, so a layout missing any of these ids
   * fails here rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.match.act.MatchOfMineDetailsAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vPage, "field 'vPage'");
    target.vPage = (LinearLayout) view;
    // The field name does not follow the id here (ll_hide_softinput goes to hideSoftInput), so
    // renaming either side means editing both this line and the reset below.
    view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'hideSoftInput'");
    target.hideSoftInput = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.headerIv, "field 'headerIv'");
    target.headerIv = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.matchNameTv, "field 'matchNameTv'");
    target.matchNameTv = (TextView) view;
    // Another id-to-field mismatch: et_unit_name is stored in unitNameEt.
    view = finder.findRequiredView(source, R.id.et_unit_name, "field 'unitNameEt'");
    target.unitNameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.telEt, "field 'telEt'");
    target.telEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.teamCodeTv, "field 'teamCodeTv'");
    target.teamCodeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.copyTv, "field 'copyTv'");
    target.copyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.matchDetailLayout, "field 'matchDetailLayout'");
    target.matchDetailLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = (ListView) view;
    view = finder.findRequiredView(source, R.id.showInviteCodeLayout, "field 'showInviteCodeLayout'");
    target.showInviteCodeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.showOrderListLayout, "field 'showOrderListLayout'");
    target.showOrderListLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.signUpTv, "field 'signUpTv'");
    target.signUpTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.teamPhotoIv, "field 'teamPhotoIv'");
    target.teamPhotoIv = (CircularImage) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order, so the activity holds no
   * view references after this runs.
   */
  public static void reset(com.misarix.dx.match.act.MatchOfMineDetailsAct target) {
    target.vPage = null;
    target.hideSoftInput = null;
    target.headerIv = null;
    target.matchNameTv = null;
    target.unitNameEt = null;
    target.nameEt = null;
    target.telEt = null;
    target.teamCodeTv = null;
    target.copyTv = null;
    target.matchDetailLayout = null;
    target.lvList = null;
    target.showInviteCodeLayout = null;
    target.showOrderListLayout = null;
    target.signUpTv = null;
    target.teamPhotoIv = null;
  }
}
