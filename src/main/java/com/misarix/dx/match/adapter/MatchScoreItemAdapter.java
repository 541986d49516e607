/*
 * Fills one row per team in a group's standings with rank, team name, wins, losses and score, and
 * hides the divider under the last row.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.ScoreIntegralCompleteInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchScoreItemAdapter extends LBaseAdapter<ScoreIntegralCompleteInfo> {

        Context context;

        public MatchScoreItemAdapter(Context context) {
            super(context, R.layout.item_match_score_player, null);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ScoreIntegralCompleteInfo scoreIntegralCompleteInfo) {
            // Each value is prefixed with "" to turn it into text. A null team name therefore
            // shows as the word "null".
            baseViewHolder.setText(R.id.noTv,"" + scoreIntegralCompleteInfo.getRank())
                    .setText(R.id.nameTv,"" + scoreIntegralCompleteInfo.getTeamName())
                    .setText(R.id.winNumTv, "" + scoreIntegralCompleteInfo.getWinNum())
                    .setText(R.id.lostNumTv, "" + scoreIntegralCompleteInfo.getFailNum())
                    .setText(R.id.scoreTv, "" + scoreIntegralCompleteInfo.getWinScore());
            // With 3 teams, position 2 is the last row and hides lineV, while positions 0 and 1
            // keep it.
            if(getItemCount()-1==baseViewHolder.getPosition()){
                baseViewHolder.setVisible(R.id.lineV,false);
            }else{
                baseViewHolder.setVisible(R.id.lineV,true);
            }
        }

}
