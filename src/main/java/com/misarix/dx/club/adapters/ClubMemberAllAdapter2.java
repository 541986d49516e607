/*
 * Binds each LeagueMember into a member list grouped by role. The role value picks the name colour
 * and a header label. Neighbouring rows decide whether the header and the divider show, and sex,
 * avatar and status fill in the rest of the row. Grouping only works if members with the same role
 * are next to each other in the data list, because each row is compared only with the rows
 * directly above and below it. Click and long-click actions go back to the hosting
 * ClubMemberAllAct2, and only when the viewer's login role is 0.
 */
package com.misarix.dx.club.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.league.acts.ClubMemberAllAct2;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class ClubMemberAllAdapter2 extends LBaseAdapter<LeagueMember> {

    public ClubMemberAllAdapter2(Context context) {
        super(context, R.layout.liu_club_member_item2, null);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LeagueMember leagueMember) {
        // Indices of the rows just above and below this one. For position 0, prePosition is -1,
        // and the checks below treat that as the start of the list.
        int prePosition = baseViewHolder.getPosition() - 1;
        int nextPosition = baseViewHolder.getPosition() + 1;
        // Role 0 gets a highlight name colour and its own label. Roles 1 to 3 share the dark
        // colour, and role 3 gets an empty label. Values outside 0 to 3 set neither colour nor
        // label.
        switch (leagueMember.getMemberRole()) {
            case 0:
                ((TextView) baseViewHolder.getView(R.id.itemName)).setTextColor(Color.parseColor("#f95e00"));
                baseViewHolder.setText(R.id.presidentTv, "会长");
                break;
            case 1:
                ((TextView) baseViewHolder.getView(R.id.itemName)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "管理员");
                break;
            case 2:
                ((TextView) baseViewHolder.getView(R.id.itemName)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "成员");
                break;
            case 3:
                ((TextView) baseViewHolder.getView(R.id.itemName)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "");
                break;
        }
        // The role header is shown only on the first member of each role group
        if (getData() != null && prePosition >= 0) {
            // Example with roles [0,1,1]: row 2 sees role 1 above it and hides its header, while
            // row 1 sees role 0 above it and shows its header.
            LeagueMember prevMember = getData().get(prePosition);
            if (prevMember.getMemberRole().intValue() == leagueMember.getMemberRole().intValue()) baseViewHolder.getView(R.id.presidentTv).setVisibility(View.GONE);
            else baseViewHolder.getView(R.id.presidentTv).setVisibility(View.VISIBLE);
        }
        // The divider under a row shows only when the next row has the same role. So the last row
        // of each group, and the last row of the whole list, has no divider.
        if (getData() != null && nextPosition < getData().size()) {
            LeagueMember nextMember = getData().get(nextPosition);
            if (nextMember.getMemberRole().intValue() == leagueMember.getMemberRole().intValue()) baseViewHolder.getView(R.id.itemLine).setVisibility(View.VISIBLE);
            else baseViewHolder.getView(R.id.itemLine).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.itemLine).setVisibility(View.GONE);
        }
        // The neighbour check above is skipped for the first row, so its header visibility is set
        // explicitly here and it always shows.
        if (prePosition == -1) {
            baseViewHolder.getView(R.id.presidentTv).setVisibility(View.VISIBLE);
        }
        baseViewHolder
                .setText(R.id.itemName, leagueMember.getUserName())
                .setText(R.id.itemTel, "");
        // Sex 0 selects the female icon; every other value falls through to the male icon.
        if (leagueMember.getSex() == 0)
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_female_nor);
        else
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_man_nor);
        // The avatar path is appended to a fixed image host prefix, and header_no is passed as the
        // fallback drawable.
        ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + leagueMember.getImg(), (CircularImage) baseViewHolder.getView(R.id.itemImg), R.mipmap.header_no);
        // Status 0 shows the state marker. Any other status makes it INVISIBLE, so it still takes
        // up its space in the layout.
        if (leagueMember.getStatus() == 0) {
            baseViewHolder.getView(R.id.itemState).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.itemState).setVisibility(View.INVISIBLE);
        }

        baseViewHolder.getView(R.id.itemLayout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Actions only apply inside ClubMemberAllAct2. In any other context the long click
                // is still consumed by returning true.
                if (mContext instanceof ClubMemberAllAct2) {
                    final ClubMemberAllAct2 act = (ClubMemberAllAct2) mContext;
                    // Deletion is offered only when the viewer's role is 0 and this member's
                    // status is 1.
                    if (leagueMember.getLoginUserRole() == 0 && leagueMember.getStatus() == 1) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // The position is read when the dialog item is
                                                // tapped, not when the row was bound, so it is the
                                                // holder's current position.
                                                act.removeMember(baseViewHolder.getPosition(), leagueMember);
                                                break;
                                        }
                                    }
                                }).create();
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        baseViewHolder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ClubMemberAllAct2) {
                    final ClubMemberAllAct2 act = (ClubMemberAllAct2) mContext;
                    // A plain click on a status-0 member, again only for a viewer role of 0,
                    // passes the row and member to the activity's showAuthMess.
                    if (leagueMember.getLoginUserRole() == 0 && leagueMember.getStatus() == 0) {
                        act.showAuthMess(baseViewHolder.getPosition(), leagueMember);
                    }
                }
            }
        });
    }
}
