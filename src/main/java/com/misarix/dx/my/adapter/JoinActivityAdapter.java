/*
 * Renders a joined campaign into the same item_activity_mime layout as the created list. Status
 * text, color and icon are chosen by getStatus(), and the image, name and time range come from the
 * campaign. Only statuses 4 and 5 have their own branches here, so every other status shares the
 * default look.
 */
package com.misarix.dx.my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;

public class JoinActivityAdapter extends LBaseAdapter<LeagueCampaign> {
    public JoinActivityAdapter(Context context) {
        super(context, R.layout.item_activity_mime, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueCampaign item) {
        int iconRes = R.drawable.shape_circle_active;
        int color = ColorUtils._ea6568;
        // All three variables are reassigned in every branch, including default, before they are
        // used.
        String status = "";
        switch (item.getStatus()) {
            case 4:
                iconRes = R.drawable.shape_circle_active;
                color = ColorUtils._ea6568;
                status = "进行中";
                break;
            case 5:
                iconRes = R.drawable.shape_circle_inactive;
                color = ColorUtils._363232;
                status = "已结束";
                break;
            // Unlike CreateActivityAdapter, status 6 has no branch here, so it falls through to
            // this active look and default label.
            default:
                iconRes = R.drawable.shape_circle_active;
                color = ColorUtils._ea6568;
                status = "已报名";
                break;
        }
        ImageLoadHelper.loadPic(mContext, item.getActivityImg(), (ImageView) helper.getView(R.id.iv_img));
        // The time range is built from two calls with the same pattern and a "-" between them, so
        // no year is shown.
        helper.setText(R.id.tv_name, item.getActivityName())
                .setText(R.id.tv_time, ZhUtils.timeFormat("MM月dd日 HH:mm", item.getActivityStartTime()) + "-" + ZhUtils.timeFormat("MM月dd日 HH:mm", item.getActivityEndTime()))
                .setText(R.id.tv_status, status)
                .setTextColor(R.id.tv_status, color)
                .setImageResource(R.id.iv_icon, iconRes);
    }
}
