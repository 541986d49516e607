/*
 * Binds the views of ActivityCreateAct's layout to its fields and routes clicks to it. inject
 * looks up each view by id in source, stores it in the matching field of target, and gives nine of
 * the views a listener that forwards the click to target.onClick(View), where the id decides what
 * happens. reset clears the ten view fields again. ActivityCreateAct reaches inject through
 * ButterKnife.inject(this) in onCreate, after setContentView, so the ids can be found.
 */
package com.misarix.dx.club.activitys.acts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ActivityCreateAct$$ViewInjector {
  /**
   * Runs the lookups in sequence and reuses the one local view for each. Every lookup is required,
   * so a layout missing any of these ids stops binding there.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityCreateAct target, Object source) {
    View view;
    // The description text names the field and method bound, and is only used to label the error
    // when the id is missing.
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    target.vToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.iv_image_placeholder, "field 'ivImagePlaceholder'");
    target.ivImagePlaceholder = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_image_hint, "field 'tvImageHint'");
    target.tvImageHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'onClick'");
    target.etTitle = (EditText) view;
    // Each listener captures target and passes the clicked view on unchanged, so one onClick
    // serves every id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onClick'");
    target.etAddress = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice' and method 'onClick'");
    target.etPrice = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_number_limit, "field 'etNumberLimit'");
    target.etNumberLimit = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel' and method 'onClick'");
    target.etTel = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_open, "field 'cbOpen'");
    target.cbOpen = (CheckBox) view;
    // These layout rows have no field and only get the click listener.
    view = finder.findRequiredView(source, R.id.rl_image, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_open, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_detail, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'onClick'");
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
   * Nulls only the fields; click listeners already set on the views stay in place.
   */
  public static void reset(ActivityCreateAct target) {
    target.vToolbar = null;
    target.ivImagePlaceholder = null;
    target.tvImageHint = null;
    target.etTitle = null;
    target.etAddress = null;
    target.etPrice = null;
    target.etNumberLimit = null;
    target.etTel = null;
    target.ivImage = null;
    target.cbOpen = null;
  }
}
