/*
 * Binds the views of TrainDetailActivity's layout to that activity's fields and routes clicks on
 * four of them to its onViewClicked, in the shape of a ButterKnife view injector. inject looks up
 * each view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. reset clears the same nineteen fields again. ButterKnife.inject(this) in the activity
 * reaches inject by locating this class through the "$$ViewInjector" naming convention, so the
 * class name and the field names must match the activity exactly.
 */
package com.misarix.dx.train.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class TrainDetailActivity$$ViewInjector {
    /**
     * Each findRequiredView call throws if the id is absent from the source, so every listed view
     * is mandatory in the layout; each cast likewise assumes the layout declares that widget type,
     * and a mismatch fails here with a ClassCastException rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final TrainDetailActivity target, Object source) {
        View view;
        // The description string only feeds the error message, naming both the field and the click
        // method that needed the view, so a missing id can be traced back to its binding.
        view = finder.findRequiredView(source, R.id.toolbar_leftLayout, "field 'toolbarLeftLayout' and method 'onViewClicked'");
        target.toolbarLeftLayout = (LinearLayout) view;
        // The anonymous listener captures the final target, so every click reaches the single
        // onViewClicked with the clicked view, and that method tells the four sources apart by
        // view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        // From here on, views without a click binding are only looked up, cast and stored; they
        // get no listener.
        view = finder.findRequiredView(source, R.id.rv_week, "field 'rvWeek'");
        target.rvWeek = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.rv_sport_type, "field 'rvSportType'");
        target.rvSportType = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.rv_live, "field 'rvLive'");
        target.rvLive = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.wv_info, "field 'wvInfo'");
        target.wvInfo = (WebView) view;
        view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
        target.tvCourseName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_member_num, "field 'tvMemberNum'");
        target.tvMemberNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_train_img, "field 'ivTrainImg'");
        target.ivTrainImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_train_name, "field 'tvTrainName'");
        target.tvTrainName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_train_senior, "field 'ivTrainSenior'");
        target.ivTrainSenior = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_train_tel, "field 'tvTrainTel'");
        target.tvTrainTel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_train_address, "field 'tvTrainAddress'");
        target.tvTrainAddress = (TextView) view;
        // The enroll row is the fourth and last view that gets a click listener.
        view = finder.findRequiredView(source, R.id.ll_enroll, "field 'llEnroll' and method 'onViewClicked'");
        target.llEnroll = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = (LinearLayout) view;
    }

    /**
     * Nulls every field that inject set, so the activity keeps no view references afterwards; the
     * click listeners remain attached to the views themselves and are not removed.
     */
    public static void reset(TrainDetailActivity target) {
        target.toolbarLeftLayout = null;
        target.ivCollect = null;
        target.ivShare = null;
        target.rvWeek = null;
        target.rvSportType = null;
        target.rvLive = null;
        target.wvInfo = null;
        target.tvCourseName = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvMemberNum = null;
        target.tvPrice = null;
        target.ivTrainImg = null;
        target.tvTrainName = null;
        target.ivTrainSenior = null;
        target.tvTrainTel = null;
        target.tvTrainAddress = null;
        target.llEnroll = null;
        target.llContainer = null;
    }
}
