/*
 * Binds the views of MonthsCardDetailPreviewAct by id from the given source and clears them again.
 * inject looks up each required view, casts it to the field's declared type and stores it on the
 * target, then attaches a click listener on the getVipCard view that forwards to target.onClick.
 * reset nulls the same thirteen fields so the activity holds no view references after teardown.
 * inject has to run after the layout is set, because findRequiredView fails when an id is not
 * present in the source.
 */
package com.misarix.dx.card.act;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MonthsCardDetailPreviewAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.card.act.MonthsCardDetailPreviewAct target, Object source) {
    View view;
    // The string argument names the field in the error that findRequiredView reports when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
    target.itemBg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.itemImage, "field 'itemImage'");
    target.itemImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.itemContent2, "field 'itemContent2'");
    target.itemContent2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.itemCardNo, "field 'itemCardNo'");
    target.itemCardNo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.itemCardExpiry, "field 'itemCardExpiry'");
    target.itemCardExpiry = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cardInfo, "field 'cardInfo'");
    target.cardInfo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.useRange, "field 'useRange'");
    target.useRange = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.expiryText, "field 'expiryText'");
    target.expiryText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cardUseInfo, "field 'cardUseInfo'");
    target.cardUseInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (android.widget.ScrollView) view;
    // getVipCard is bound only as a click source and is not stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.getVipCard, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Passes the clicked view on unchanged; the activity's onClick switches on its id to
          // decide what to do.
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.misarix.dx.card.act.MonthsCardDetailPreviewAct target) {
    target.toolBar = null;
    target.itemBg = null;
    target.itemImage = null;
    target.itemContent = null;
    target.itemContent2 = null;
    target.itemCardNo = null;
    target.itemCardExpiry = null;
    target.cardInfo = null;
    target.useRange = null;
    target.itemLayout = null;
    target.expiryText = null;
    target.cardUseInfo = null;
    target.scroll = null;
  }
}
