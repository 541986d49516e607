/*
 * Binds TimesCardDetailAct's view fields to views in its layout, wires its clicks, and later
 * clears those fields. inject looks up each id in source through the finder, casts the view to the
 * field's declared type and stores it on target. Five of the views also get a listener that
 * forwards every click to target.onClick, which tells them apart by view id. reset nulls each
 * field that inject assigned, so the activity stops holding the views.
 */
package com.misarix.dx.card.act;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class TimesCardDetailAct$$ViewInjector {
  /**
   * Must run after the activity's content view is set, because every lookup is required:
   * findRequiredView fails with the quoted description as soon as an id is absent from source, and
   * any later fields stay unassigned. The cast after each lookup fails if the layout uses a
   * different view class than the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.card.act.TimesCardDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.cardLogo, "field 'cardLogo'");
    target.cardLogo = (com.misarix.dx.view.CircularImage) view;
    view = finder.findRequiredView(source, R.id.cardNoLabel, "field 'cardNoLabel'");
    target.cardNoLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cardNoBgLayout, "field 'cardNoBgLayout'");
    target.cardNoBgLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.useRangeList, "field 'useRangeList'");
    target.useRangeList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rechargeLayout, "field 'rechargeLayout' and method 'onClick'");
    target.rechargeLayout = (android.widget.LinearLayout) view;
    // The anonymous listener captures the final target so the click reaches the activity.
    // rechargeLayout, useInfoLayout, addressLayout, phoneLayout and useExplainLayout all forward
    // to the same onClick, which switches on the view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.useInfoLayout, "field 'useInfoLayout' and method 'onClick'");
    target.useInfoLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
    target.phoneTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.barCodeImg, "field 'barCodeImg'");
    target.barCodeImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.barCodeNo, "field 'barCodeNo'");
    target.barCodeNo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.totleBalance, "field 'totleBalance'");
    target.totleBalance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.expiryText, "field 'expiryText'");
    target.expiryText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.unitText, "field 'unitText'");
    target.unitText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remainderInfo, "field 'remainderInfo'");
    target.remainderInfo = (android.widget.TextView) view;
    // useExplainLayout is looked up only to attach the click listener. It has no field, which is
    // why reset has no line for it.
    view = finder.findRequiredView(source, R.id.useExplainLayout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Only clears references: the listeners set by inject stay on the views. This list has to match
   * the field assignments in inject whenever a bound field is added or removed.
   */
  public static void reset(com.misarix.dx.card.act.TimesCardDetailAct target) {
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
    target.scroll = null;
    target.expiryText = null;
    target.addressText = null;
    target.unitText = null;
    target.remainderInfo = null;
  }
}
