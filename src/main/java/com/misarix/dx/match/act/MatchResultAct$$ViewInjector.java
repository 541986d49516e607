/*
 * Binds MatchResultAct's WebView field matchResultWv to the view with id matchResultIv and vNoData
 * to its own view, casting each view the finder returns; reset clears both fields again.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchResultAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MatchResultAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchResultIv, "field 'matchResultWv'");
    target.matchResultWv = (WebView) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
  }

  public static void reset(MatchResultAct target) {
    target.matchResultWv = null;
    target.vNoData = null;
  }
}
