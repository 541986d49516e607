/*
 * Binds the five views of RingAboutAct to its fields and clears them again. inject looks up each
 * view by id in the given source through the Finder's required-view lookup and casts it to the
 * field's type. reset sets the same five fields to null, so the activity stops holding the views
 * after unbinding.
 */
package com.misarix.dx.ring.Act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.ring.view.TopBar;

public class RingAboutAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RingAboutAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_tv_ring, "field 'aboutTvRing'");
    target.aboutTvRing = (TextView) view;
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (TopBar) view;
    view = finder.findRequiredView(source, R.id.about_tv_version, "field 'aboutTvVersion'");
    target.aboutTvVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_tv_upload, "field 'aboutTvUpload'");
    target.aboutTvUpload = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_tv_firm, "field 'aboutTvFirm'");
    target.aboutTvFirm = (TextView) view;
  }

  public static void reset(RingAboutAct target) {
    target.aboutTvRing = null;
    target.vTopBar = null;
    target.aboutTvVersion = null;
    target.aboutTvUpload = null;
    target.aboutTvFirm = null;
  }
}
