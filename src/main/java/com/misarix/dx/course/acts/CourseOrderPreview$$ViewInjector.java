/*
 * Binds the twenty-two views of CourseOrderPreview's order layout into its fields by resource id,
 * and wires five of them to the activity's onClick. Each clickable view gets its own listener that
 * only forwards the clicked view, so onClick tells the views apart by id. reset nulls every bound
 * field, so the activity stops holding the views. ButterKnife.inject(this) in the activity's
 * onCreate reaches inject after setContentView.
 */
package com.misarix.dx.course.acts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CourseOrderPreview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.course.acts.CourseOrderPreview target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no such id, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.orderType, "field 'orderType'");
    target.orderType = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderTypeValue, "field 'orderTypeValue'");
    target.orderTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderBookType, "field 'orderBookType'");
    target.orderBookType = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderBookTypeValue, "field 'orderBookTypeValue'");
    target.orderBookTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAddressType, "field 'orderAddressType'");
    target.orderAddressType = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAddressTypeValue, "field 'orderAddressTypeValue'");
    target.orderAddressTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderDetailType, "field 'orderDetailType'");
    target.orderDetailType = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderDetailTypeValue, "field 'orderDetailTypeValue'");
    target.orderDetailTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNumType, "field 'orderNumType'");
    target.orderNumType = (TextView) view;
    // The description names the method as well because this view also has a click binding. The
    // listener below passes the view on so that onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.orderNumTypeDel, "field 'orderNumTypeDel' and method 'onClick'");
    target.orderNumTypeDel = (TextView) view;
    // Minus button: its click reaches onClick, which lowers the quantity through del().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderNumTypeValue, "field 'orderNumTypeValue'");
    target.orderNumTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNumTypeAdd, "field 'orderNumTypeAdd' and method 'onClick'");
    target.orderNumTypeAdd = (TextView) view;
    // Plus button: forwarded the same way and handled by add(), which raises the quantity by one
    // up to 99.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderCouponType, "field 'orderCouponType'");
    target.orderCouponType = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderCouponTypeValue, "field 'orderCouponTypeValue'");
    target.orderCouponTypeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderCouponLayout, "field 'orderCouponLayout' and method 'onClick'");
    target.orderCouponLayout = (LinearLayout) view;
    // A click on the coupon row reaches onClick, which opens the coupon list with the coupons of
    // the current preview.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderPhoneEv, "field 'orderPhoneEv'");
    target.orderPhoneEv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderContenPhoneLayout, "field 'orderContenPhoneLayout' and method 'onClick'");
    target.orderContenPhoneLayout = (LinearLayout) view;
    // Clicks on the phone row are forwarded to onClick in the same way as the other four.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'");
    target.orderPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderCommint, "field 'orderCommint' and method 'onClick'");
    target.orderCommint = (TextView) view;
    // Submit button: onClick hides the keyboard and then runs submit(), which checks the phone
    // number first.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
  }

  /**
   * Clears exactly the fields set in inject, one for one, so each new binding added above needs a
   * matching line here.
   */
  public static void reset(com.misarix.dx.course.acts.CourseOrderPreview target) {
    target.orderType = null;
    target.orderTypeValue = null;
    target.orderBookType = null;
    target.orderBookTypeValue = null;
    target.orderAddressType = null;
    target.orderAddressTypeValue = null;
    target.orderDetailType = null;
    target.orderDetailTypeValue = null;
    target.orderNumType = null;
    target.orderNumTypeDel = null;
    target.orderNumTypeValue = null;
    target.orderNumTypeAdd = null;
    target.orderCouponType = null;
    target.orderCouponTypeValue = null;
    target.orderCouponLayout = null;
    target.orderPhoneEv = null;
    target.orderContenPhoneLayout = null;
    target.container = null;
    target.orderPrice = null;
    target.orderCommint = null;
    target.bottomLayout = null;
    target.toolBar = null;
  }
}
