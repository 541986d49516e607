/*
 * Binds the four views of MatchOfCommentCreateAct's layout into its fields and sends clicks on the
 * two LinearLayouts to the activity's onClick. inject must run after the layout is set, because
 * each lookup is required and ButterKnife throws when the id is missing. reset nulls the same four
 * fields so the activity no longer holds the views.
 */
package com.misarix.dx.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadGridView;

public class MatchOfCommentCreateAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MatchOfCommentCreateAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunLeft, "field 'pinglunLeft' and method 'onClick'");
    target.pinglunLeft = (LinearLayout) view;
    // Both bars share one listener target, so the activity's onClick tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.pinglunRight, "field 'pinglunRight' and method 'onClick'");
    target.pinglunRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.pinglunText, "field 'pinglunText'");
    target.pinglunText = (EditText) view;
    view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
    target.pinglunGridView = (SpreadGridView) view;
  }

  public static void reset(MatchOfCommentCreateAct target) {
    target.pinglunLeft = null;
    target.pinglunRight = null;
    target.pinglunText = null;
    target.pinglunGridView = null;
  }
}
