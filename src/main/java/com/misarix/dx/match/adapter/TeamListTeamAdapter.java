/*
 * Lists teams by name and opens TeamListPlayerAct when a name is tapped, passing the team's ID and
 * name as the extras teamID and title.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.TeamListPlayerAct;
import com.misarix.dx.match.data.TeamListTeamInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

/**
 * 战队比分列表战队适配器
 */

public class TeamListTeamAdapter extends LBaseAdapter<TeamListTeamInfo> {
    /**
     * Used to start the player screen from the click handler, so it should be a context that can
     * start activities, such as an Activity.
     */
    Context context;

    public TeamListTeamAdapter(Context context) {
        super(context, R.layout.item_team_list, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TeamListTeamInfo teamListTeamInfo) {
        baseViewHolder.setText(R.id.item_team_tv, teamListTeamInfo.getTeamName());
        baseViewHolder.setOnClickListener(R.id.item_team_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TeamListPlayerAct.class)
                        .putExtra("teamID", teamListTeamInfo.getTeamID())
                        .putExtra("title", teamListTeamInfo.getTeamName()));
            }
        });
    }
}
