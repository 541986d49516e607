/*
 * Binds the order screen's views to fields of CoachLessonOrderActivity and routes its four
 * tappable views to one click handler. inject finds each view by id through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. reset clears those same
 * fields. inject must run once the layout holding these ids is in place.
 */
package com.misarix.dx.coach.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CoachLessonOrderActivity$$ViewInjector {
    /**
     * Each findRequiredView call searches source for the id, and ButterKnife fails with the quoted
     * description if the id is absent. The cast that follows fails if the layout holds a view of a
     * different type. target is final so that the anonymous listeners below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final CoachLessonOrderActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.v_tool_bar, "field 'vToolBar'");
        target.vToolBar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
        target.tvCoachName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
        target.tvDel = (TextView) view;
        // tvDel, tvAdd, llCoupon and tvCommit all get listeners that pass the clicked view to
        // target.onViewClicked, which tells them apart by view id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // Views with no click handler are cast and stored in one step, without going through the
        // view variable.
        target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.llCount = (LinearLayout) finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
        view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'");
        target.tvCouponNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
        target.llCoupon = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.llBottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    }

    /**
     * Nulls the same fifteen fields that inject assigned, so the activity stops holding its views.
     * The click listeners attached to those views are not touched here.
     */
    public static void reset(CoachLessonOrderActivity target) {
        target.vToolBar = null;
        target.tvName = null;
        target.tvCoachName = null;
        target.tvAddress = null;
        target.tvPrice = null;
        target.tvDel = null;
        target.tvCount = null;
        target.tvAdd = null;
        target.llCount = null;
        target.tvCouponNum = null;
        target.llCoupon = null;
        target.etPhone = null;
        target.tvTotal = null;
        target.tvCommit = null;
        target.llBottom = null;
    }
}
