/*
 * Binds one article comment per row: it builds a colored HTML name line (author, and for replies
 * the target), shows the like count and the time, and swaps the reply and delete buttons depending
 * on whether the current user wrote the comment. Taps on like, reply and delete go to the one
 * ArticleCommentListener set on the adapter, along with the row position and the comment. While no
 * listener is set, taps do nothing.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.models.ArticleCommentVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.text.SimpleDateFormat;

/**
 * 文章评论
 */

public class ArticleCommentAdapter extends LBaseAdapter<ArticleCommentVo> {

    /**
     * Can be null. Every click handler checks it at tap time, so a listener set after binding
     * still gets later taps.
     */
    ArticleCommentListener articleCommentListener;

    /**
     * Formats in the device's default time zone, showing month-day and hour:minute only. One
     * instance is shared by every row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public ArticleCommentListener getArticleCommentListener() {
        return articleCommentListener;
    }

    public void setArticleCommentListener(ArticleCommentListener articleCommentListener) {
        this.articleCommentListener = articleCommentListener;
    }

    public ArticleCommentAdapter(Context context) {
        super(context, R.layout.item_article_comment, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticleCommentVo item) {
        // Collects HTML fragments that Html.fromHtml turns into the styled tv_name text further
        // down.
        StringBuffer stringBuilder = new StringBuffer();

        // An assessor ID of 2 puts the name in orange and any other ID in grey. A null ID leaves
        // the author out of the line.
        if (item.getAssessorID() != null) {
            if (item.getAssessorID().intValue() == 2) {
                stringBuilder.append(ZhUtils.changeTextColor("#f95e00", item.getAssessorName()));
            } else {
                stringBuilder.append(ZhUtils.changeTextColor("#939393", item.getAssessorName()));
            }
        }

        // Only replies carry an assessee, so the line reads "<author> 回复了 <target>". The &nbsp;
        // entities keep the spaces that HTML rendering would otherwise collapse.
        if (item.getAssesseeID() != null) {
            stringBuilder.append(ZhUtils.changeTextColor("#1d1d26", "&nbsp;回复了&nbsp;"));
            if (item.getAssesseeID().intValue() == 2) {
                stringBuilder.append(ZhUtils.changeTextColor("#f95e00", item.getAssesseeName()));
            } else {
                stringBuilder.append(ZhUtils.changeTextColor("#939393", item.getAssesseeName()));
            }
        }

        // The current user's own comments get a delete button in place of reply. INVISIBLE rather
        // than GONE keeps the row layout the same either way.
        if (item.getAssessorID() != null && item.getAssessorID().intValue() == MyApplication.getInstance().userInfo.userid) {
            helper.getView(R.id.tv_operation).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_del).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_operation).setVisibility(View.VISIBLE);
        }

        ImageLoadHelper.loadPicWithHead(mContext, item.getProfilePicture(), (CircularImage) helper.getView(R.id.iv_img));
        // The comment time is multiplied by 1000, so it is read as seconds and turned into the
        // milliseconds that SimpleDateFormat expects.
        helper.setText(R.id.tv_praise_num, item.getLikeNum() + "")
                .setText(R.id.tv_name, Html.fromHtml(stringBuilder.toString()))
                .setText(R.id.tv_content, item.getCommentContent())
                .setText(R.id.tv_time, dateFormat.format(item.getCommentTime() * 1000) + "");

        // A liked value above 0 shows the filled icon and an orange count. Null or 0 shows the
        // unselected icon and a grey count.
        if (item.getLiked() != null && item.getLiked().intValue() > 0) {
            helper.setImageResource(R.id.iv_praise, R.mipmap.homeart_btn_comments_praise)
                    .setTextColor(R.id.tv_praise_num, ColorUtils._f95e00);
        } else {
            helper.setImageResource(R.id.iv_praise, R.mipmap.homeart_btn_comments_praise_unsel)
                    .setTextColor(R.id.tv_praise_num, ColorUtils._939393);
        }

        // Listeners are attached again on every bind so they close over the current item.
        // getPosition is read at tap time, not bind time.
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleCommentListener != null) {
                    articleCommentListener.onPraise(helper.getPosition(), item);
                }
            }
        });
        helper.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleCommentListener != null) {
                    articleCommentListener.onReply(helper.getPosition(), item);
                }
            }
        });
        helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleCommentListener != null) {
                    articleCommentListener.onDel(helper.getPosition(), item);
                }
            }
        });
    }


    /**
     * Callbacks for the three row actions. Each gets the holder position at tap time and the
     * tapped comment.
     */
    public interface ArticleCommentListener {
        void onDel(int position, ArticleCommentVo item);

        void onReply(int position, ArticleCommentVo item);

        void onPraise(int position, ArticleCommentVo item);
    }
}
