/*
 * Shows each string as a picture: the string is treated as a path, appended to the fixed image
 * host prefix and loaded into the row's image view.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

public class PicAdapter extends LBaseAdapter<String> {
    public PicAdapter(Context context) {
        super(context, R.layout.liu_activitydetail_pic_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String info) {
        ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + info, (ImageView) baseViewHolder.getView(R.id.itemImg));
    }
}
