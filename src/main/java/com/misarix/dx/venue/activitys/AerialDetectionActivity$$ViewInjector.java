/*
 * Binds the views of AerialDetectionActivity. inject looks up each of the 17 view ids in source
 * through the ButterKnife Finder, casts each view to its field's type and stores it in the
 * activity's package-visible field. reset sets the same 17 fields back to null.
 * ButterKnife.inject(this) in the activity's onCreate reaches inject after setContentView, so
 * every id must already exist in the inflated layout.
 */
package com.misarix.dx.venue.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.refactoring.view.RefreshLayout;

public class AerialDetectionActivity$$ViewInjector {
  /**
   * With ButterKnife.inject(activity), source is the activity itself and finder searches its
   * content view.
   */
  public static void inject(ButterKnife.Finder finder, final AerialDetectionActivity target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and casts it to the
    // field type, so a view of another class under that id fails with ClassCastException.
    View view;
    // findRequiredView throws when the id is missing, and the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    target.vToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.rv_pm_level_quota, "field 'rvPmLevelQuota'");
    target.rvPmLevelQuota = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_pm_quota_bg, "field 'ivPmQuotaBg'");
    target.ivPmQuotaBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pm_value, "field 'tvPmValue'");
    target.tvPmValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pm_unit, "field 'tvPmUnit'");
    target.tvPmUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pm_unit_label, "field 'tvPmUnitLabel'");
    target.tvPmUnitLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'");
    target.tvTemperatureValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_temperature_icon, "field 'ivTemperatureIcon'");
    target.ivTemperatureIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_temperature_label, "field 'tvTemperatureLabel'");
    target.tvTemperatureLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_humidity_label, "field 'tvHumidityLabel'");
    target.tvHumidityLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_humidity_value, "field 'tvHumidityValue'");
    target.tvHumidityValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_humidity_unit, "field 'tvHumidityUnit'");
    target.tvHumidityUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ch2o_label, "field 'tvCh2oLabel'");
    target.tvCh2oLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ch2o_value, "field 'tvCh2oValue'");
    target.tvCh2oValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ch2o_unit, "field 'tvCh2oUnit'");
    target.tvCh2oUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = (ScrollView) view;
    // The refresh layout is bound last; the activity registers its listener on it only after
    // injection.
    view = finder.findRequiredView(source, R.id.rfl_refresh, "field 'rflRefresh'");
    target.rflRefresh = (RefreshLayout) view;
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views; the fields must
   * not be used again until inject runs.
   */
  public static void reset(AerialDetectionActivity target) {
    target.vToolbar = null;
    target.rvPmLevelQuota = null;
    target.ivPmQuotaBg = null;
    target.tvPmValue = null;
    target.tvPmUnit = null;
    target.tvPmUnitLabel = null;
    target.tvTemperatureValue = null;
    target.ivTemperatureIcon = null;
    target.tvTemperatureLabel = null;
    target.tvHumidityLabel = null;
    target.tvHumidityValue = null;
    target.tvHumidityUnit = null;
    target.tvCh2oLabel = null;
    target.tvCh2oValue = null;
    target.tvCh2oUnit = null;
    target.svContainer = null;
    target.rflRefresh = null;
  }
}
