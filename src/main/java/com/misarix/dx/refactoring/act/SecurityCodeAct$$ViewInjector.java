/*
 * Binds the five view fields of SecurityCodeAct to views found by id in a source, and clears them
 * again. inject looks up each id with findRequiredView and casts the result to the field's widget
 * type. reset sets the same five fields back to null, so the activity no longer holds those views.
 */
package com.misarix.dx.refactoring.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class SecurityCodeAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.refactoring.act.SecurityCodeAct target, Object source) {
    View view;
    // The quoted text names the field, and ButterKnife uses it in the error it raises when a
    // required view is missing.
    view = finder.findRequiredView(source, R.id.changeCodeLayout, "field 'changeCodeLayout'");
    target.changeCodeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.securityCodeEt, "field 'securityCodeEt'");
    target.securityCodeEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirmTv, "field 'confirmTv'");
    target.confirmTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.securityCodeIv, "field 'securityCodeIv'");
    target.securityCodeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.changeTv, "field 'changeTv'");
    target.changeTv = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  public static void reset(com.misarix.dx.refactoring.act.SecurityCodeAct target) {
    target.changeCodeLayout = null;
    target.securityCodeEt = null;
    target.confirmTv = null;
    target.securityCodeIv = null;
    target.changeTv = null;
  }
}
