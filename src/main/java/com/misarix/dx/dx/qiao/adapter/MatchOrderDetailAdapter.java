/*
 * Renders each team of a match order. A row shows the team name and a nested vertical RecyclerView
 * that lists the team's members through MatchOrderPlayerAdapter.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.data.GroupInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchOrderDetailAdapter extends LBaseAdapter<GroupInfo> {
   Context context;
    public MatchOrderDetailAdapter(Context context) {
        super(context, R.layout.match_order_detail_adapter,null);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupInfo groupInfo) {
      // The team name is read through getTeamCommonVo, so that object must be present for every
      // group.
      baseViewHolder.setText(R.id.teamTvName,groupInfo.getTeamCommonVo().getTeamName());
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(context);
        mLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView mRecyclerView = baseViewHolder.getView(R.id.teamRvPlayer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A fresh member adapter is built on each bind. A recycled row therefore shows only the
        // members of the group now bound to it.
        MatchOrderPlayerAdapter adapter = new MatchOrderPlayerAdapter(context);
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(groupInfo.getTeamSummaryMessageVoList());

    }
}
