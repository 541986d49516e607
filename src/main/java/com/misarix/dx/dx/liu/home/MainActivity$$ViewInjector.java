/*
 * Binds the two layout containers of MainActivity by looking up their required views in source and
 * casting them to LinearLayout; reset clears the same two fields.
 */
package com.misarix.dx.dx.liu.home;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.liu.home.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainContaner, "field 'mainContaner'");
    target.mainContaner = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.menuContaner, "field 'menuContaner'");
    target.menuContaner = (android.widget.LinearLayout) view;
  }

  /**
   * Nulling both fields drops the view references held by the activity.
   */
  public static void reset(com.misarix.dx.dx.liu.home.MainActivity target) {
    target.mainContaner = null;
    target.menuContaner = null;
  }
}
