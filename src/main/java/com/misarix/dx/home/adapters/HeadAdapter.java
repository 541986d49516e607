/*
 * Shows a list of image URLs, loading each into a circular image view through
 * ImageLoadHelper.loadPic.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class HeadAdapter extends LBaseAdapter<String> {

    public HeadAdapter(Context context) {
        super(context, R.layout.item_home_head, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CircularImage iv_item_img = helper.getView(R.id.iv_item_img);
        ImageLoadHelper.loadPic(mContext, item, iv_item_img);
    }
}
