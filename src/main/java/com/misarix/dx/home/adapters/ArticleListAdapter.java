/*
 * Lists articles and videos, highlighting the adapter's inherited keyword in orange in both the
 * title and the summary. The recommend type picks whether the video tag shows and which detail
 * screen a tap opens.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.home.models.ArticleListVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends LBaseAdapter<ArticleListVo> {

    public ArticleListAdapter(Context context) {
        super(context, R.layout.item_article_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleListVo item) {
        helper.setText(R.id.tv_title, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getTitle(), keyword))
                .setText(R.id.tv_describe, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getSummary(), keyword));

        // Null or 1 means an article, with no tag. 2 means a video, with the tag shown. Any other
        // value leaves the tag as the recycled view last had it.
        if (item.getRecommendType() == null || item.getRecommendType() == 1) {
            helper.setVisible(R.id.iv_video_tag, false);
        } else if (item.getRecommendType() == 2) {
            helper.setVisible(R.id.iv_video_tag, true);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same type rule as above: articles open ArticleDetailActivity with the ID
                // under "articleId", and videos open VideoDetailActivity under "videoId". Other
                // types ignore the tap.
                if (item.getRecommendType() == null || item.getRecommendType() == 1) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("articleId", item.getPrimaryID());
                    mContext.startActivity(intent);
                } else if (item.getRecommendType() == 2) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("videoId", item.getPrimaryID());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
