/*
 * Binds the two annotated views of MatchMessageListDetailAct by id, and clears them again on
 * reset.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchMessageListDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MatchMessageListDetailAct target, Object source) {
    View view;
    // findRequiredView is given the field name for its error message when the view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.messageListDetailWv, "field 'messageListDetailWv'");
    target.messageListDetailWv = (WebView) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
  }

  /**
   * Nulls both view references so the activity no longer holds them.
   */
  public static void reset(MatchMessageListDetailAct target) {
    target.messageListDetailWv = null;
    target.vNoData = null;
  }
}
