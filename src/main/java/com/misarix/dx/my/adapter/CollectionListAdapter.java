/*
 * Binds each favorite entry's title, summary and image into an item_collection row, and makes a
 * tap on the row open a detail screen. The tap goes through goToDetail, which picks the target
 * activity from the entry's openType and reads the matching id from its openParam JSON. Nothing is
 * started when that id is missing or the type is not 14, 15 or 16.
 */
package com.misarix.dx.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.my.bean.CollectionBean;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.train.activity.TrainDetailActivity;

public class CollectionListAdapter extends LBaseAdapter<CollectionBean> {
    public CollectionListAdapter(Context context) {
        super(context, R.layout.item_collection, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getSummary());
        ImageLoadHelper.loadPic(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_content));

        // The listener is set on the row's root view on every bind and replaces the previous one,
        // so a recycled row always opens the entry it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(item);
            }
        });
    }

    /**
     * Each case reads a differently named JSON key and passes it on under a differently spelled
     * extra; e.g. openType 15 with openParam {"videoID": 7} starts VideoDetailActivity with extra
     * "videoId" = 7.
     */
    private void goToDetail(CollectionBean item) {
        switch (item.getOpenType()) {
            case 14:
                Integer articleID = item.getOpenParam().getInteger("articleID");
                // getInteger yields null when the key is absent, so an openParam without the
                // expected id turns the tap into a no-op instead of opening a screen with no id.
                if (articleID != null) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("articleId", articleID);
                    mContext.startActivity(intent);
                }
                break;
            case 15:
                Integer videoID = item.getOpenParam().getInteger("videoID");
                if (videoID != null) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("videoId", videoID);
                    mContext.startActivity(intent);
                }
                break;
            case 16:
                Integer trainCourseID = item.getOpenParam().getInteger("trainCourseID");
                if (trainCourseID != null) {
                    Intent intent = new Intent(mContext, TrainDetailActivity.class);
                    intent.putExtra("courseId", trainCourseID);
                    mContext.startActivity(intent);
                }

                break;
        }

    }
}
