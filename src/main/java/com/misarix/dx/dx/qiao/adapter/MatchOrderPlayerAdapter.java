/*
 * Renders one team member per row with the name and phone number. A divider is shown above every
 * row except the first.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.data.TeamMemberSummaryInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchOrderPlayerAdapter extends LBaseAdapter<TeamMemberSummaryInfo> {
    Context context;

    public MatchOrderPlayerAdapter(Context context) {
        super(context, R.layout.match_order_player_adapter, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeamMemberSummaryInfo teamInfo) {

        baseViewHolder.setText(R.id.playerTvName, teamInfo.getName())
                .setText(R.id.playerTvCall, teamInfo.getTel());

        // Both branches set the divider because rows are recycled. Without the else branch, a row
        // reused at position 0 could later keep its line hidden. With three members, positions 1
        // and 2 show the line.
        if (baseViewHolder.getPosition() == 0) {
            baseViewHolder.setVisible(R.id.line, false);
        } else {
            baseViewHolder.setVisible(R.id.line, true);
        }


    }
}
