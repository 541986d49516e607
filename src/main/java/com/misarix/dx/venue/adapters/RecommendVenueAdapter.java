/*
 * Binds recommended venues with an image, a name, an address and the distance in km. Tapping a row
 * opens VenueDetailAct for that venue.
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
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.venue.models.VenueListVo;

public class RecommendVenueAdapter extends LBaseAdapter<VenueListVo> {

    public RecommendVenueAdapter(Context context) {
        super(context, R.layout.item_recommend_venue, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VenueListVo bean) {
        ImageLoadHelper.loadPicWithRandom(mContext, bean.getImg(), (ImageView) helper.getView(R.id.iv_img));
        // The distance is divided by 1000 and given to ZhUtils.keep2Double with "km" appended, so
        // 1200 goes in as 1.2. A null distance shows as 0.
        helper.setText(R.id.tv_title, bean.getVenueName())
                .setText(R.id.tv_address, bean.getVenueAddress())
                .setText(R.id.tv_distance, ZhUtils.keep2Double((bean.getDistance() == null ? 0d : bean.getDistance() / 1000)) + "km");
        // The whole row is clickable. The detail screen gets the venue ID, the name and the
        // undivided distance, which falls back to 0 when null.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情页
                mContext.startActivity(new Intent(mContext, VenueDetailAct.class).putExtra("venueID", bean.getVenueID()).putExtra("venueName", bean.getVenueName()).putExtra("distance", bean.getDistance() == null ? 0d : bean.getDistance()));
            }
        });
    }
}
