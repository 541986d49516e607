/*
 * Binds HomeFragment's view fields and click handlers to an inflated layout. inject looks up each
 * required view by id, casts it into the matching field, and sends clicks on the city label, the
 * QR-code row and the search row to the fragment's single onClick. reset nulls the seven view
 * fields again.
 */
package com.misarix.dx.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from source, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
    target.rvHome = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_home, "field 'srlHome'");
    target.srlHome = (SwipeRefreshLayout) view;
    // The same view is both stored in tvHomeCity and given a listener, so its description mentions
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_home_city, "field 'tvHomeCity' and method 'onClick'");
    target.tvHomeCity = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast result goes straight into the field because no listener is attached to the ad image
    // here.
    target.ivAd = (ImageView) finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
    target.flAd = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_space, "field 'llSpace'");
    target.llSpace = (LinearLayout) view;
    // The QR-code and search rows get only a click listener and no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_home_qr_code, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; listeners already set on the views are left in place.
   */
  public static void reset(HomeFragment target) {
    target.rvHome = null;
    target.srlHome = null;
    target.tvHomeCity = null;
    target.ivAd = null;
    target.ivClose = null;
    target.flAd = null;
    target.llSpace = null;
  }
}
