/*
 * Shows photos as square tiles, each sized to half the screen width and loaded from the item's
 * image path.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

public class DetailPhotoAdapter extends LBaseAdapter<String> {
    public DetailPhotoAdapter(Context context) {
        super(context, R.layout.item_coach_detail_photo, null);
    }

    /**
     * Read once when the adapter is created, so a later change to widthPX does not resize tiles.
     */
    int width = MyApplication.getInstance().widthPX / 2;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        photo.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        ImageLoadHelper.loadPic(mContext, item, photo);
    }
}
