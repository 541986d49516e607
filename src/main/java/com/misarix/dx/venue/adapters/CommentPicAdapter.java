/*
 * Shows each comment picture name as an image loaded from a fixed image path. Tapping any image
 * opens the ImageDetail screen.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.venue.activitys.ImageDetail;

import java.util.ArrayList;

public class CommentPicAdapter extends LBaseAdapter<String> {

    public CommentPicAdapter(Context context) {
        super(context, R.layout.liu_arena_detail_pinglunpic_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper,String picName) {

        ImageLoadHelper.loadPic(
                mContext,
                "http://pics.venue-app.example/app/" + picName,
                (ImageView) helper.getView(R.id.itemImage)
        );

        // The whole picture list and the tapped position go to ImageDetail as "data" and "index",
        // so the viewer can open at that picture among the rest.
        helper.getView(R.id.itemImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ImageDetail.class);
                intent.putExtra("data", (ArrayList<String>) getData());
                intent.putExtra("index", helper.getPosition());
                mContext.startActivity(intent);
            }
        });

    }
}
