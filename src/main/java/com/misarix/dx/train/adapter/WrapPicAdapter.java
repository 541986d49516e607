/*
 * Shows a list of drawable resource ids, each set as the image of iv_img in one item_wrap_pic_id
 * row.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class WrapPicAdapter extends LBaseAdapter<Integer> {

    public WrapPicAdapter(Context context) {
        super(context, R.layout.item_wrap_pic_id, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each Integer is used directly as a resource id, so it must name an existing drawable.
        helper.setImageResource(R.id.iv_img,item);
    }
}
