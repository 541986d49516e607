/*
 * Binds each reply notification with the replier's name, avatar, reply text and time, plus a
 * quoted line showing the current user's own comment in two colours. The reply button passes the
 * row's adapter position to one optional listener, set through addOnReplyClickListener. A tap on
 * the quoted line opens the article or video that the comment belongs to, chosen by commentType.
 */
package com.misarix.dx.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.message.bean.ReplyBean;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

public class ReplyAdapter extends LBaseAdapter<ReplyBean> {

    /**
     * Holds at most one listener. It stays null until addOnReplyClickListener is called, which is
     * why the click handler checks it first.
     */
    private OnReplyClickListener onReplyClickListener;

    public ReplyAdapter(Context context) {
        super(context, R.layout.item_reply, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReplyBean item) {

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_time, StrUtil.getTimeStrByTimestamp(item.getCreateTime().longValue()));
        tv_name.setText(item.getCommentUserName());

        helper.setText(R.id.tv_reply_context, item.getCommentContent());

        // This plain text is overwritten a few lines below by the two-colour HTML version on the
        // same view.
        helper.setText(R.id.tv_file, MyApplication.getInstance().userInfo.username + ": " + item.getOwnComment());
        TextView textViewFirst = (TextView) helper.getView(R.id.tv_file);
        String namePrefix = MyApplication.getInstance().userInfo.username + ": ";
        // Appending an empty string gives htmlEncode a non-null String; a null own comment shows
        // as the word null.
        String commentText = item.getOwnComment() + "";
        String html1 = "<font color='#1d1d26'>" + TextUtils.htmlEncode(namePrefix) + "</font>";
        String html2 = "<font color='#939393'>" + TextUtils.htmlEncode(commentText) + "</font>";
        textViewFirst.setText(Html.fromHtml(html1 + html2));
        ImageLoadHelper.loadPicWithHead(mContext, item.getCommentUserProfilePicture(), (ImageView) helper.getView(R.id.iv_head));
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken from the holder when the button is tapped, not captured
                // during binding.
                if (onReplyClickListener != null)
                    onReplyClickListener.onClick(helper.getPosition());
            }
        });

        TextView textView = (TextView) helper.getView(R.id.tv_file);
        // commentType 1 opens ArticleDetailActivity with articleId and 2 opens VideoDetailActivity
        // with videoId; any other non-null value ignores the tap.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型为空时按文章处理
                if (item.getCommentType() == null || item.getCommentType() == 1) {
                    Intent intent1 = new Intent(mContext, ArticleDetailActivity.class);
                    intent1.putExtra("articleId", item.getDependentID());
                    mContext.startActivity(intent1);

                } else if (item.getCommentType() == 2) {
                    Intent intent1 = new Intent(mContext, VideoDetailActivity.class);
                    intent1.putExtra("videoId", item.getDependentID());
                    mContext.startActivity(intent1);
                }
            }
        });
    }

    //回复点击监听
    public void addOnReplyClickListener(OnReplyClickListener listener) {
        // Replaces any earlier listener rather than adding another one.
        this.onReplyClickListener = listener;
    }

    /**
     * Callback for the reply button; it receives the adapter position of the tapped row.
     */
    public interface OnReplyClickListener {
        void onClick(int pos);
    }
}
