/*
 * Binds the views of RateSiteAct's layout to its fields and clears them again. inject looks up
 * eight required ids in the source through the ButterKnife finder and casts each view to its
 * field's type. reset sets those same eight fields back to null.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadGridView;

public class RateSiteAct$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these ids fails at that lookup, and the
   * quoted field name appears in the error message. Each cast assumes the view under that id has
   * the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final RateSiteAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
    target.pinglunGridView = (SpreadGridView) view;
    view = finder.findRequiredView(source, R.id.rate_rb_star_1, "field 'rateRbStar1'");
    target.rateRbStar1 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rate_rb_star_2, "field 'rateRbStar2'");
    target.rateRbStar2 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rate_rb_star_3, "field 'rateRbStar3'");
    target.rateRbStar3 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rate_et_message, "field 'rateEtMessage'");
    target.rateEtMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.rate_tv_star_1, "field 'rateTvStar1'");
    target.rateTvStar1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rate_tv_star_2, "field 'rateTvStar2'");
    target.rateTvStar2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rate_tv_star_3, "field 'rateTvStar3'");
    target.rateTvStar3 = (TextView) view;
  }

  public static void reset(RateSiteAct target) {
    target.pinglunGridView = null;
    target.rateRbStar1 = null;
    target.rateRbStar2 = null;
    target.rateRbStar3 = null;
    target.rateEtMessage = null;
    target.rateTvStar1 = null;
    target.rateTvStar2 = null;
    target.rateTvStar3 = null;
  }
}
