/*
 * Shows hot venues in a row list: each item's image name is appended to a fixed image host path
 * and loaded into a rounded image view, with the venue name as its caption.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.RoundAngleImageView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.venue.models.HotArena;

public class HomeVenueAdapter extends LBaseAdapter<HotArena> {

    public HomeVenueAdapter(Context context) {
        super(context, R.layout.liu_home_changguan_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotArena item) {
        RoundAngleImageView imageView= baseViewHolder.getView(R.id.itemImg);
        ImageLoadHelper.loadPic(mContext,"http://image.sports-app.example/app/"+item.getImg(),imageView);
        baseViewHolder.setText(R.id.itemText,item.getVenueName());
    }
}
