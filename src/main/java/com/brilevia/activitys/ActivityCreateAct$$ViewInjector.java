/*
 * Binds the views of ActivityCreateAct's layout to its fields and wires click forwarding. inject
 * looks up each id in source through the ButterKnife finder, casts the result to the field's type
 * and assigns it. The three RelativeLayouts createTime, createDetail and createImg also get
 * listeners that pass the clicked view to target.onClick, which switches on the view id. reset
 * sets the same thirteen fields back to null.
 */
package com.brilevia.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class ActivityCreateAct$$ViewInjector {
  /**
   * Must run after the layout holding these ids is set on source; a cast throws ClassCastException
   * if an id refers to a view of another type.
   */
  public static void inject(final ButterKnife.Finder finder, final ActivityCreateAct target, Object source) {
    View view;
    // The third argument names the field, and the method where one is bound, for the error raised
    // when the view is absent.
    view = finder.findRequiredView(source, R.id.createToolBar, "field 'createToolBar'");
    target.createToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.createActivityImg, "field 'createActivityImg'");
    target.createActivityImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activityHint, "field 'activityHint'");
    target.activityHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.createTitle, "field 'createTitle'");
    target.createTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.createAddress, "field 'createAddress'");
    target.createAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.createPrice, "field 'createPrice'");
    target.createPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.createPeopleNum, "field 'createPeopleNum'");
    target.createPeopleNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.createTel, "field 'createTel'");
    target.createTel = (EditText) view;
    // Every clickable view shares one onClick, so target.onClick must tell createTime,
    // createDetail and createImg apart by view.getId().
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime' and method 'onClick'");
    target.createTime = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.createDetail, "field 'createDetail' and method 'onClick'");
    target.createDetail = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'");
    target.containerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.createImg, "field 'createImg' and method 'onClick'");
    target.createImg = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.createImg2, "field 'createImg2'");
    target.createImg2 = (ImageView) view;
  }

  /**
   * Drops the view references set by inject; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(ActivityCreateAct target) {
    target.createToolBar = null;
    target.createActivityImg = null;
    target.activityHint = null;
    target.createTitle = null;
    target.createAddress = null;
    target.createPrice = null;
    target.createPeopleNum = null;
    target.createTel = null;
    target.createTime = null;
    target.createDetail = null;
    target.containerLayout = null;
    target.createImg = null;
    target.createImg2 = null;
  }
}
