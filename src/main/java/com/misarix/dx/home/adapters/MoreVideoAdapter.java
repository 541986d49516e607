/*
 * Lists more videos with a cover image, a title and a creation time formatted as year-month-day
 * hour:minute.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.home.models.MoreVideoVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;

/**
 * 更多视频适配器
 */

public class MoreVideoAdapter extends LBaseAdapter<MoreVideoVo> {

    public MoreVideoAdapter(Context context) {
        super(context, R.layout.item_more_video, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreVideoVo item) {
        // The imgs value goes to the loader as the URL itself, with no host prefix added.
        ImageLoadHelper.loadPic(mContext, item.getImgs(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, ZhUtils.timeFormat("yyyy-MM-dd  HH:mm", item.getCreateTime()));
    }
}
