/*
 * Binds the article detail layout's views to fields of ArticleDetailActivity and connects its
 * click handling. inject looks up each view by resource id in source, casts it to the field's
 * declared type and stores it on target. Four of the views also get a listener that passes the
 * clicked view to target.onClick, which then branches on the view id. reset clears the same
 * fifteen fields, so the target no longer holds views that inject bound.
 */
package com.misarix.dx.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ArticleDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView fails with its description string when the id is missing, so the layout
   * must contain every id used here. It must also be set on source before this runs, as onCreate
   * does by calling setContentView before ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_article, "field 'wvArticle'");
    target.wvArticle = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.tv_read_num, "field 'tvReadNum'");
    target.tvReadNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum'");
    target.tvPraiseNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
    target.tvReplyNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_more_comment, "field 'llMoreComment' and method 'onClick'");
    target.llMoreComment = (android.widget.LinearLayout) view;
    // All four listeners call the same target.onClick, so ll_more_comment, ll_search, iv_praise
    // and iv_collect are told apart only by the clicked view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_scroll, "field 'vScroll'");
    target.vScroll = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_function, "field 'llFunction'");
    target.llFunction = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    // The cast only succeeds if the layout declares v_toolbar as MyToolBar or a subclass of it,
    // because the field has that type.
    target.vToolbar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onClick'");
    target.ivPraise = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_comment_placeholder, "field 'ivCommentReplace'");
    target.ivCommentReplace = (android.widget.ImageView) view;
  }

  /**
   * Sets exactly the fields that inject assigned back to null; the click listeners stay attached
   * to the views.
   */
  public static void reset(ArticleDetailActivity target) {
    target.wvArticle = null;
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
    target.llDetail = null;
    target.ivCommentReplace = null;
  }
}
