/*
 * Lists matches by name and opens TeamListTeamAct when a name is tapped, passing the match's
 * sub-item ID and name as the extras subitemMatchID and title.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.TeamListTeamAct;
import com.misarix.dx.match.data.MatchListInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

/**
 * 战队比分列表比赛赛制适配器
 */
public class TeamListMatchAdapter extends LBaseAdapter<MatchListInfo> {
    /**
     * Used to start activities from click handlers, so it should be an Activity, since no
     * FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    Context context;

    public TeamListMatchAdapter(Context context) {
        super(context, R.layout.item_team_list, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchListInfo teamListMatchInfo) {
        baseViewHolder.setText(R.id.item_team_tv, teamListMatchInfo.getSubitemMatchName());
        baseViewHolder.setOnClickListener(R.id.item_team_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TeamListTeamAct.class)
                        .putExtra("subitemMatchID", teamListMatchInfo.getSubitemMatchID())
                        .putExtra("title", teamListMatchInfo.getSubitemMatchName()));
            }
        });
    }
}
