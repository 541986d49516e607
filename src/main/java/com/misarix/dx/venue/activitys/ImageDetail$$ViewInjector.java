/*
 * Binds the ImageDetail activity's pager and page-counter text to its fields by view id through
 * ButterKnife's required lookup, which fails if either view is missing; reset sets both fields
 * back to null.
 */
package com.misarix.dx.venue.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ImageDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.venue.activitys.ImageDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.textIndex, "field 'textIndex'");
    target.textIndex = (TextView) view;
  }

  public static void reset(com.misarix.dx.venue.activitys.ImageDetail target) {
    target.viewPager = null;
    target.textIndex = null;
  }
}
