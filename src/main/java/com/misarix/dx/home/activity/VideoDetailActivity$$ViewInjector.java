/*
 * Binds the views of VideoDetailActivity's layout to its fields, and sends clicks on four of them
 * to the activity's single onClick method. inject finds each ID through the ButterKnife Finder in
 * the given source, casts the view to the field's declared type and stores it on the target. reset
 * later nulls those fields again. inject has to run after the layout is in place, because every
 * lookup is required; the activity calls ButterKnife.inject right after setContentView.
 */
package com.misarix.dx.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailActivity$$ViewInjector {
    /**
     * The text passed with each findRequiredView names the field or method being bound, and only
     * feeds the error raised when the ID is absent. A layout missing any of these IDs therefore
     * fails here, not later with a null field.
     */
    public static void inject(ButterKnife.Finder finder, final VideoDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_read_num, "field 'tvReadNum'");
        // Each cast relies on the layout declaring a view of that exact type at the ID; a mismatch
        // throws ClassCastException during inject.
        target.tvReadNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum'");
        target.tvPraiseNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
        target.tvReplyNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
        target.tvCommentNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_more_comment, "field 'llMoreComment' and method 'onClick'");
        target.llMoreComment = (LinearLayout) view;
        // The listener captures target, which is why it is declared final, and passes the clicked
        // view along. onClick in the activity then tells the four clickable views apart by their
        // IDs.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.v_scroll, "field 'vScroll'");
        target.vScroll = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_function, "field 'llFunction'");
        target.llFunction = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
        target.vToolbar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
        target.rvComment = (RecyclerView) view;
        // ivPraise and ivCollect are both stored as fields and wired for clicks, because the
        // activity swaps their images after like and favourite replies.
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onClick'");
        target.ivPraise = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
        target.tvAuthor = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_play_num, "field 'tvPlayNum'");
        target.tvPlayNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = (TextView) view;
        view = finder.findRequiredView(source, R.id.v_video, "field 'vVideo'");
        target.vVideo = (JCVideoPlayerStandard) view;
        view = finder.findRequiredView(source, R.id.iv_comment_placeholder, "field 'ivCommentPlaceholder'");
        target.ivCommentPlaceholder = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
        target.llDetail = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rv_more_video, "field 'rvMoreVideo'");
        target.rvMoreVideo = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll_more_video, "field 'llMoreVideo'");
        target.llMoreVideo = (LinearLayout) view;
        // iv_comment is bound only for its click: it has no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls every field that inject assigned. The click listeners set in inject are not removed,
     * so the views still hold the target until they are dropped.
     */
    public static void reset(VideoDetailActivity target) {
        target.tvReadNum = null;
        target.tvPraiseNum = null;
        target.tvReplyNum = null;
        target.tvCommentNum = null;
        target.llMoreComment = null;
        target.vScroll = null;
        target.llSearch = null;
        target.llFunction = null;
        target.vToolbar = null;
        target.rvComment = null;
        target.ivPraise = null;
        target.ivCollect = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvAuthor = null;
        target.tvPlayNum = null;
        target.tvDescribe = null;
        target.vVideo = null;
        target.ivCommentPlaceholder = null;
        target.llDetail = null;
        target.rvMoreVideo = null;
        target.llMoreVideo = null;
    }

}
