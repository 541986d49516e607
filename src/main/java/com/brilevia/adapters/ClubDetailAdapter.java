/*
 * Lists a club's activities with image, name and a start-to-end time range, and tapping a row
 * opens ActivityDetailAct. A long press does something only when the adapter's context is a
 * ClubDetailAct. That activity's memberRole, read at press time, decides the result: roles 0 and 1
 * get a one-item delete dialog, and roles 2 and 3 get a refusing toast. Choosing delete calls the
 * activity's deleteLeague with the row position and the item.
 */
package com.brilevia.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.activitys.ActivityDetailAct;
import com.brilevia.activitys.ClubDetailAct;
import com.brilevia.models.LeagueCampaign;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.RoundAngleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public class ClubDetailAdapter extends BaseQuickAdapter<LeagueCampaign> {
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * HH is the 24-hour clock, so 14:30 shows as 14:30.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    public ClubDetailAdapter(Context context) {
        super(context, R.layout.liu_club_detail_campaign_item, null);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LeagueCampaign leagueCampaign) {
        // A null item leaves the row showing whatever a recycled view last held.
        if (leagueCampaign != null) {
            imageLoader.displayImage("http://image.clubapp.example/app/" + leagueCampaign.getActivityImg(), (RoundAngleImageView) baseViewHolder.getView(R.id.itemImage));
            baseViewHolder.setText(R.id.itemName, leagueCampaign.getActivityName());
            // Times are treated as seconds and multiplied by 1000 to get milliseconds, so a start
            // of 3600 becomes 3600000. The long literal keeps the product in long arithmetic.
            baseViewHolder.setText(R.id.itemContent, dateFormat.format(leagueCampaign.getActivityStartTime() * 1000L) + "-" + dateFormat.format(leagueCampaign.getActivityEndTime() * 1000L));
            baseViewHolder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activityId extra carries the id to the detail screen.
                    mContext.startActivity(new Intent(mContext, ActivityDetailAct.class).putExtra("activityId", leagueCampaign.getActivityID()));
                }
            });
            baseViewHolder.getView(R.id.itemLayout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In any other context the long press shows nothing but is still consumed.
                    if (mContext instanceof ClubDetailAct) {
                        final ClubDetailAct act = (ClubDetailAct) mContext;
                        switch (act.memberRole) {
                        /*社团创建人0、管理员1、普通用户2*/
                            case 0:
                                // The dialog lists a single item, so which is 0 only for delete;
                                // touching outside dismisses it without deleting.
                                AlertDialog alertDialog1 = new AlertDialog.Builder(mContext)
                                        .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        // The position is read when delete is chosen, not
                                                        // when the row was bound, so it matches the row's
                                                        // current place.
                                                        act.deleteLeague(baseViewHolder.getPosition(), leagueCampaign);
                                                        break;
                                                }
                                            }
                                        }).create();
                                alertDialog1.setCanceledOnTouchOutside(true);
                                alertDialog1.show();
                                break;
                            // Managers get the same delete dialog as the creator.
                            case 1:
                                AlertDialog alertDialog2 = new AlertDialog.Builder(mContext)
                                        .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        act.deleteLeague(baseViewHolder.getPosition(), leagueCampaign);
                                                        break;
                                                }
                                            }
                                        }).create();
                                alertDialog2.setCanceledOnTouchOutside(true);
                                alertDialog2.show();
                                break;
                            // Roles 2 and 3 only get a toast; any other role value does nothing on
                            // long press.
                            case 2:
                                ZhUtils.ToastUtils.MyToast(mContext, "只有社团创建者才能删除活动哦");
                                break;
                            case 3:
                                ZhUtils.ToastUtils.MyToast(mContext, "只有社团创建者才能删除活动哦");
                                break;
                        }
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the detail screen.
                    return true;
                }
            });
        }
    }
}
