/*
 * Binds a coach row: the name, an avatar loaded from a fixed image URL prefix plus the coach's
 * image path with a default header placeholder, and a row of five stars. The star container is
 * cleared before the stars are added, so a recycled row never piles up stars from earlier binds.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.venue.models.ACoach;
import com.misarix.dx.view.CircularImage;

/**
 * Starts with a null data list.
 */
public class VenueCoachAdapter extends LBaseAdapter<ACoach> {


    public VenueCoachAdapter(Context context) {
        super(context, R.layout.arena_coach_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ACoach item) {
        helper.setText(R.id.itemCoachName, item.getUserName());
        ImageLoadHelper.loadPic(mContext, "http://images.example/app/" + item.getImg(), helper.<CircularImage>getView(R.id.itemCoachImg), R.mipmap.header_no);
        ((LinearLayout) helper.getView(R.id.itemCoachStar)).removeAllViews();
        //如果为空变为0
        double startLevel = item.getStarLevel() == null ? 0 : item.getStarLevel();

        // Exactly five stars are always added. The first (int) starLevel are selected and the rest
        // are not. The cast truncates, so 3.7 gives 3 selected and 2 unselected, and any level of
        // 5 or more fills all five.
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp.
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            if (i < ((int) startLevel)) {
                imageView.setImageResource(R.mipmap.coach_ic_star_sel);
            } else {
                imageView.setImageResource(R.mipmap.coach_ic_star_unsel);
            }
            ((LinearLayout) helper.getView(R.id.itemCoachStar)).addView(imageView);
        }

    }

}
