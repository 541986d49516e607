/*
 * Renders club activity campaigns as rows with image, name and time range, and wires edit, shelve
 * and delete buttons whose icons and behaviour come from a status object looked up from each
 * campaign's state. The buttons act only when the host is a ClubDetailAct whose memberRole is 0.
 * They hand work back to that activity through updateLeagueNum and DelOrOffShelf, or open
 * ActivityCreateAct. Tapping the row body opens ActivityDetailAct for the campaign.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.acts.ActivityCreateAct;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.models.LeagueDetailOneStatus;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.RoundAngleImageView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ExtraUtils;

import java.text.SimpleDateFormat;

public class ClubDetailAdapter extends LBaseAdapter<LeagueCampaign> {

    /**
     * Formats month and day with Chinese unit characters, then 24-hour time, in the device's
     * default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    MyMessageAlert messageAlert = new MyMessageAlert(mContext);

    public ClubDetailAdapter(Context mContext) {
        super(mContext, R.layout.liu_club_detail_campaign_item, null);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();


    }

    @Override
    protected void convert(final BaseViewHolder holder, final LeagueCampaign o) {
        if (o != null) {
            // For each state, status supplies the status icon, the three action icons, the edit
            // mode, and whether shelving or deleting is allowed.
            final LeagueDetailOneStatus status = LeagueDetailOneStatus.getVoByState(o.getStatus());
            ImageLoadHelper.loadPic(mContext, "http://image.sports-app.example/app/" + o.getActivityImg(), (RoundAngleImageView) holder.getView(R.id.itemImage));
            holder.setText(R.id.itemName, o.getActivityName());
            // Start and end are multiplied by 1000, so they are read as seconds since the epoch;
            // for example, 60 becomes 60000 ms, one minute past the epoch. The two formatted times
            // are joined by a hyphen.
            holder.setText(R.id.itemContent, dateFormat.format(o.getActivityStartTime() * 1000l) + "-" + dateFormat.format(o.getActivityEndTime() * 1000l));

            // Listeners are set again on each bind and capture this row's campaign and status, so
            // a recycled view acts on the item it currently shows.
            holder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ActivityDetailAct.class).putExtra("activityId", o.getActivityID()));
                }
            });
            // States without a status icon collapse the icon view.
            if (status.iconRes == null) {
                holder.getView(R.id.itemIcon).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.itemIcon).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.itemIcon)).setImageResource(status.iconRes);
            }
            // Action icons are set only inside ClubDetailAct. Role 0 gets the state-specific
            // icons; any other role gets the fixed default set, and its clicks do nothing.
            if (mContext instanceof ClubDetailAct) {
                ClubDetailAct clubDetailAct = (ClubDetailAct) mContext;
                ImageView itemIcon1 = ((ImageView) holder.getView(R.id.itemIcon1));
                ImageView itemIcon2 = ((ImageView) holder.getView(R.id.itemIcon2));
                ImageView itemIcon3 = ((ImageView) holder.getView(R.id.itemIcon3));
                if (clubDetailAct.memberRole == 0) {
                    itemIcon1.setImageResource(status.editIcon);
                    itemIcon2.setImageResource(status.shlevesIcon);
                    itemIcon3.setImageResource(status.deteleIcon);
                } else {
                    itemIcon1.setImageResource(R.mipmap.club_btn_editor);
                    itemIcon2.setImageResource(R.mipmap.club_btn_shelves);
                    itemIcon3.setImageResource(R.mipmap.club_btn_delete);
                }
            }

            holder.getView(R.id.itemClubActivityEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof ClubDetailAct) {
                        ClubDetailAct clubDetailAct = (ClubDetailAct) mContext;
                        if (clubDetailAct.memberRole == 0) {
                            // editState 0 and 1 open ActivityCreateAct with ActivityCreateOrUpdate
                            // set to that same value. State 2 hands the view, the row position at
                            // click time and the campaign to updateLeagueNum. Any other value does
                            // nothing.
                            switch (status.editState) {
                                case 0:
                                    mContext.startActivity(new Intent(mContext, ActivityCreateAct.class).putExtra("activityId", o.getActivityID()).putExtra(ExtraUtils.ActivityCreateOrUpdate, 0));
                                    break;
                                case 1:
                                    mContext.startActivity(new Intent(mContext, ActivityCreateAct.class).putExtra("activityId", o.getActivityID()).putExtra(ExtraUtils.ActivityCreateOrUpdate, 1));
                                    break;
                                case 2:
                                    ((ClubDetailAct) mContext).updateLeagueNum(v, holder.getPosition(), o);
                                    break;
                            }
                        }
                    }
                }
            });

            holder.getView(R.id.itemClubActivityShelves).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof ClubDetailAct) {
                        ClubDetailAct clubDetailAct = (ClubDetailAct) mContext;
                        if (clubDetailAct.memberRole == 0) {
                            // shelvesAble gates the call. This button passes false as the first
                            // argument to DelOrOffShelf, while the delete button passes true.
                            if (status.shelvesAble) {
                                ((ClubDetailAct) mContext).DelOrOffShelf(false, (ClubDetailAct) mContext, holder, o);
                            }
                        }
                    }

                }
            });

            holder.getView(R.id.itemClubActivityDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof ClubDetailAct) {
                        ClubDetailAct clubDetailAct = (ClubDetailAct) mContext;
                        if (clubDetailAct.memberRole == 0) {
                            // deteleAble gates the call, which goes to the same DelOrOffShelf with
                            // true as the first argument.
                            if (status.deteleAble) {
                                ((ClubDetailAct) mContext).DelOrOffShelf(true, (ClubDetailAct) mContext, holder, o);
                            }
                        }

                    }

                }
            });

        }
    }
}
