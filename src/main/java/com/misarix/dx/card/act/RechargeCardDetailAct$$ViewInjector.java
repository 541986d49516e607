/*
 * Binds the detail screen's views to the fields of a RechargeCardDetailAct and releases them
 * again. inject looks up each view by id in the given source through the ButterKnife finder, casts
 * it to the field's declared type and stores it. For the tappable rows it also installs a click
 * listener that forwards to the activity's single onClick, which tells the rows apart by view id.
 * reset clears the same fields afterwards, so the activity no longer holds the views.
 */
package com.misarix.dx.card.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.view.CircularImage;

public class RechargeCardDetailAct$$ViewInjector {
  /**
   * source is what the finder searches for views (the activity itself when called through
   * ButterKnife.inject(this)); target is final so the anonymous listeners below can call back into
   * it.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.card.act.RechargeCardDetailAct target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is absent
    // from the layout, so a removed or renamed view id shows up here and not as a later null
    // field; a view of the wrong class fails on the cast that follows instead.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.cardLogo, "field 'cardLogo'");
    target.cardLogo = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.cardNoLabel, "field 'cardNoLabel'");
    target.cardNoLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardNoBgLayout, "field 'cardNoBgLayout'");
    target.cardNoBgLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.useRangeList, "field 'useRangeList'");
    target.useRangeList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rechargeLayout, "field 'rechargeLayout' and method 'onClick'");
    target.rechargeLayout = (LinearLayout) view;
    // Each listener passes the clicked view straight through, so target.onClick switches on that
    // same view's id; a new tappable row needs both a listener here and a case in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.useInfoLayout, "field 'useInfoLayout' and method 'onClick'");
    target.useInfoLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.barCodeImg, "field 'barCodeImg'");
    target.barCodeImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.barCodeNo, "field 'barCodeNo'");
    target.barCodeNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.totleBalance, "field 'totleBalance'");
    target.totleBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardBalance, "field 'cardBalance'");
    target.cardBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.givenBalance, "field 'givenBalance'");
    target.givenBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.expiryText, "field 'expiryText'");
    target.expiryText = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = (TextView) view;
    // useExplainLayout is bound only for its click, with no field on the activity, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.useExplainLayout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all nineteen fields that inject assigned; the click listeners stay attached to the views
   * themselves, and the activity must not use these fields after this runs.
   */
  public static void reset(com.misarix.dx.card.act.RechargeCardDetailAct target) {
    target.toolBar = null;
    target.cardLogo = null;
    target.cardNoLabel = null;
    target.cardNo = null;
    target.cardNoBgLayout = null;
    target.useRangeList = null;
    target.rechargeLayout = null;
    target.useInfoLayout = null;
    target.addressLayout = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.barCodeImg = null;
    target.barCodeNo = null;
    target.totleBalance = null;
    target.cardBalance = null;
    target.givenBalance = null;
    target.scroll = null;
    target.expiryText = null;
    target.addressText = null;
  }
}
