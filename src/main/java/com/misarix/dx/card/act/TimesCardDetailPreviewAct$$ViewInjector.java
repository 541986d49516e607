/*
 * Binds the card preview screen's views to the fields of a TimesCardDetailPreviewAct and wires its
 * claim button. inject looks up each required view by resource id in the source, casts it to the
 * field's type and stores it. The getVipCard view is not kept in a field; it only gets a click
 * listener that forwards to the activity's onClick. reset nulls each field that inject set, so a
 * field added to one method must also be added to the other.
 */
package com.misarix.dx.card.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class TimesCardDetailPreviewAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimesCardDetailPreviewAct target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in its
    // message; the cast that follows fails if the layout uses a different view class.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
    target.itemBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.itemImage, "field 'itemImage'");
    target.itemImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemContent2, "field 'itemContent2'");
    target.itemContent2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemCardNo, "field 'itemCardNo'");
    target.itemCardNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemCardExpiry, "field 'itemCardExpiry'");
    target.itemCardExpiry = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardInfo, "field 'cardInfo'");
    target.cardInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.useRange, "field 'useRange'");
    target.useRange = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.expiryText, "field 'expiryText'");
    target.expiryText = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardUseInfo, "field 'cardUseInfo'");
    target.cardUseInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    // Only the click handler is bound here, so the activity holds no field for this view.
    view = finder.findRequiredView(source, R.id.getVipCard, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Every bound click goes to the same target.onClick, which tells views apart by id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the fields; the listener set on the getVipCard view is left on that view.
   */
  public static void reset(TimesCardDetailPreviewAct target) {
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
