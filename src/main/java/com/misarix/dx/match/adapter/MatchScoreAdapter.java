/*
 * Shows a score table grouped by draw group. Each outer row shows the group code above a nested
 * vertical RecyclerView, which MatchScoreItemAdapter fills with that group's detail list. A bottom
 * view appears only on the last row.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.ScoreIntegralCompleteSummaryInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchScoreAdapter extends LBaseAdapter<ScoreIntegralCompleteSummaryInfo> {

    Context context;

    public MatchScoreAdapter(Context context) {
        super(context, R.layout.item_match_score, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScoreIntegralCompleteSummaryInfo scoreIntegralCompleteSummaryInfo) {
        baseViewHolder.setText(R.id.itemMatchScoreTeamNameTv, scoreIntegralCompleteSummaryInfo.getDrawGroupCode());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView itemMatchScoreTeamRv = baseViewHolder.getView(R.id.itemMatchScoreTeamRv);
        itemMatchScoreTeamRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // A fresh inner adapter is built on every bind, so a recycled row never keeps the previous
        // group's items.
        MatchScoreItemAdapter dataAdapter = new MatchScoreItemAdapter(context);
        itemMatchScoreTeamRv.setAdapter(dataAdapter);
        dataAdapter.setNewData(scoreIntegralCompleteSummaryInfo.getScoreIntegralDetailList());
        // The row whose position equals getItemCount()-1 shows matchBottom and the others hide it.
        // With 4 items, only position 3 shows it.
        if(getItemCount()-1==baseViewHolder.getPosition()){
            baseViewHolder.setVisible(R.id.matchBottom,true);
        }else{
            baseViewHolder.setVisible(R.id.matchBottom,false);
        }
    }
}
