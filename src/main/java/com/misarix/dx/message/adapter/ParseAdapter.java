/*
 * Binds each like notification with the liker's name, avatar and time. A second line quotes the
 * current user's own comment, showing the username prefix and the comment text in different
 * colours. Tapping that quoted line opens the liked article or video, chosen by favourType and
 * identified by dependentID.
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
import com.misarix.dx.message.bean.ParseBean;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

public class ParseAdapter extends LBaseAdapter<ParseBean> {

    public ParseAdapter(Context context) {
        super(context, R.layout.item_parse, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ParseBean item) {
        helper.setText(R.id.tv_name, item.getFavourUserName());

        // The plain text set here is replaced a few lines below by the coloured HTML version on
        // the same view.
        helper.setText(R.id.tv_file, MyApplication.getInstance().userInfo.username + ": " + item.getCommentContent());
        TextView textViewFirst = (TextView) helper.getView(R.id.tv_file);
        String namePrefix = MyApplication.getInstance().userInfo.username + ": ";
        // Concatenating with an empty string gives htmlEncode a non-null String, so a null comment
        // shows as the word null.
        String commentText = item.getCommentContent() + "";
        // The username prefix and the comment text are HTML-encoded separately, so characters such
        // as < in either part display literally inside their font tags.
        String html1 = "<font color='#1d1d26'>" + TextUtils.htmlEncode(namePrefix) + "</font>";
        String html2 = "<font color='#939393'>" + TextUtils.htmlEncode(commentText) + "</font>";
        textViewFirst.setText(Html.fromHtml(html1 + html2));
        // The boxed createTime is unboxed to a long before being formatted for display.
        helper.setText(R.id.tv_time, StrUtil.getTimeStrByTimestamp(item.getCreateTime().longValue()));
        ImageLoadHelper.loadPicWithHead(mContext, item.getFavourUserProfilePicture(), (ImageView) helper.getView(R.id.iv_head));

        TextView textView = (TextView) helper.getView(R.id.tv_file);
        // Only the quoted line is clickable. favourType 1 opens the article screen with articleId
        // and 2 opens the video screen with videoId; any other non-null value makes the tap do
        // nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型为空时按文章处理
                if (item.getFavourType() == null || item.getFavourType() == 1) {
                    Intent intent1 = new Intent(mContext, ArticleDetailActivity.class);
                    intent1.putExtra("articleId", item.getDependentID());
                    mContext.startActivity(intent1);

                } else if (item.getFavourType() == 2) {
                    Intent intent1 = new Intent(mContext, VideoDetailActivity.class);
                    intent1.putExtra("videoId", item.getDependentID());
                    mContext.startActivity(intent1);
                }
            }
        });
    }
}
