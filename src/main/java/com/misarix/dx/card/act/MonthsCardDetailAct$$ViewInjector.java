/*
 * Binds the views of the monthly card detail screen to its activity. inject looks up each view by
 * id in source through the ButterKnife Finder, casts it, and stores it in the matching
 * package-visible field of target. It also hangs a listener on five layouts, and each listener
 * forwards the click to target.onClick. reset drops the stored view references, so inject has to
 * run again before those fields are used.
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

public class MonthsCardDetailAct$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, so every listed view must exist in
   * the inflated layout. The description string only labels that failure message.
   */
  public static void inject(final ButterKnife.Finder finder, final MonthsCardDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    // The casts assume the layout declares each id with this widget type; a mismatch throws
    // ClassCastException during injection.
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
    // The label mentions both the field and the handler because this view serves both bindings.
    view = finder.findRequiredView(source, R.id.rechargeLayout, "field 'rechargeLayout' and method 'onClick'");
    target.rechargeLayout = (LinearLayout) view;
    // Every listener calls the same target.onClick, so the activity tells the layouts apart by
    // view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.useInfoLayout, "field 'useInfoLayout' and method 'onClick'");
    target.useInfoLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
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
        @Override public void onClick(
          View p0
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
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = (TextView) view;
    view = finder.findRequiredView(source, R.id.remainderInfo, "field 'remainderInfo'");
    target.remainderInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.unitText, "field 'unitText'");
    target.unitText = (TextView) view;
    // useExplainLayout is found only to attach its click listener and has no field, so reset
    // leaves nothing to clear for it.
    view = finder.findRequiredView(source, R.id.useExplainLayout, "method 'onClick'");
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
   * Nulls exactly the eighteen fields that inject assigns. The click listeners stay attached to
   * the views themselves.
   */
  public static void reset(MonthsCardDetailAct target) {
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
    target.addressText = null;
    target.remainderInfo = null;
    target.unitText = null;
  }
}
