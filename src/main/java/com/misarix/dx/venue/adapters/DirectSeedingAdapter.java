/*
 * Binds each live stream entry to a row with its name, a status label and icon, and a cover image
 * loaded from a fixed image path.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.venue.models.TVenueLiveVo;

public class DirectSeedingAdapter extends LBaseAdapter<TVenueLiveVo> {

    public DirectSeedingAdapter(Context context) {
        super(context, R.layout.item_direct_seeding, null);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TVenueLiveVo directSeedVo) {
        baseViewHolder.setText(R.id.tv_direct_name,directSeedVo.getLiveName());
        // Status 1 sets the paused label with the off icon, and status 2 sets the live label with
        // the on icon. Any other status sets neither, so the row keeps what the layout or an
        // earlier bind left there.
        if (directSeedVo.getLiveStatus()==1) {
            baseViewHolder.setText(R.id.tv_status,"暂停直播")
                    .setImageResource(R.id.iv_status,R.drawable.direct_speed_off);
        } else if (directSeedVo.getLiveStatus()==2) {
            baseViewHolder.setText(R.id.tv_status,"正在直播")
                    .setImageResource(R.id.iv_status,R.drawable.direct_speed_on);
        }
        ImageLoadHelper.loadPic(mContext, "http://pics.venue-app.example/app/" + directSeedVo.getImg(), (ImageView) baseViewHolder.getView(R.id.item_img));
    }
}
