/*
 * Shows each match entry as a row with its sub-match name. Tapping the name passes that entry's
 * sub-match id and name to the listener given through setMatchListInterfaces. The adapter starts
 * with no data and uses the time_match_item row layout.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.MatchListInfo;
import com.misarix.dx.match.interfaces.MatchListInterfaces;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchListAdapter extends LBaseAdapter<MatchListInfo> {
    Context context;
    MatchListInterfaces matchListInterfaces;

    public MatchListAdapter(Context context) {
        super(context, R.layout.time_match_item, null);
        this.context=context;
    }

    public MatchListInterfaces getMatchListInterfaces() {
        return matchListInterfaces;
    }

    public void setMatchListInterfaces(MatchListInterfaces matchListInterfaces) {
        this.matchListInterfaces = matchListInterfaces;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchListInfo timeMatchListInfo) {
        baseViewHolder.setText(R.id.timeMatchNameTv, timeMatchListInfo.getSubitemMatchName());
        baseViewHolder.setOnClickListener(R.id.timeMatchNameTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (matchListInterfaces!=null){
                    matchListInterfaces.startAct(timeMatchListInfo.getSubitemMatchID(),timeMatchListInfo.getSubitemMatchName());
                }
            }
        });
    }
}
