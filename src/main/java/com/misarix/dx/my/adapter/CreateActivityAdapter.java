/*
 * Renders one campaign row in item_activity_mime: image, name, a start-to-end time range and a
 * status label. The label's text, text color and icon come from getStatus(). Each status gets one
 * of two looks: the active circle with ColorUtils._ea6568, or the inactive circle with
 * ColorUtils._363232. All values are written to the holder in one chained call.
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

public class CreateActivityAdapter extends LBaseAdapter<LeagueCampaign> {
    public CreateActivityAdapter(Context context) {
        super(context, R.layout.item_activity_mime, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueCampaign item) {
        // Every branch, default included, reassigns all three variables, so these initial values
        // never reach the view.
        int iconRes = R.drawable.shape_circle_active;
        int color = ColorUtils._ea6568;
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
            case 6:
                iconRes = R.drawable.shape_circle_inactive;
                color = ColorUtils._363232;
                status = "已下架";
                break;
            // Any status other than 4, 5 or 6 gets the active look and this default label.
            default:
                iconRes = R.drawable.shape_circle_active;
                color = ColorUtils._ea6568;
                status = "已发布";
                break;
        }
        ImageLoadHelper.loadPic(mContext, item.getActivityImg(), (ImageView) helper.getView(R.id.iv_img));
        // Both ends use the same month-day hour-minute pattern joined by "-". A range that crosses
        // a year boundary therefore shows no year.
        helper.setText(R.id.tv_name, item.getActivityName())
                .setText(R.id.tv_time, ZhUtils.timeFormat("MM月dd日 HH:mm", item.getActivityStartTime()) + "-" + ZhUtils.timeFormat("MM月dd日 HH:mm", item.getActivityEndTime()))
                .setText(R.id.tv_status, status)
                .setTextColor(R.id.tv_status, color)
                .setImageResource(R.id.iv_icon, iconRes);
    }
}
