/*
 * Shows one row per game with its photo, name and a status icon that GameStatus picks from the
 * game status. The photo address is a fixed base prefix with the game's photo path appended.
 * Tapping the image opens one of two screens depending on the game type. The adapter starts with
 * no data.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchListTwoAct;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.match.data.MatchListOneInfo;
import com.misarix.dx.match.utils.GameStatus;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.other.base.widget.views.RoundAngleImageView;

public class MatchListOneAdapter extends LBaseAdapter<MatchListOneInfo> {
    Context mContext;

    public MatchListOneAdapter(Context context) {
        super(context, R.layout.item_match_list_one, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchListOneInfo matchListOneInfo) {
        // The view is cast to RoundAngleImageView, so matchIvImg in item_match_list_one must be of
        // that type or the cast fails.
        ImageLoadHelper.loadPic(mContext, "http://image.cdn.example/app/"+matchListOneInfo.getPhoto(), (RoundAngleImageView) baseViewHolder.getView(R.id.matchIvImg));
        baseViewHolder.setText(R.id.matchTvName, matchListOneInfo.getGameName());
        baseViewHolder.setImageResource(R.id.matchIvStatus, GameStatus.getGameImg(matchListOneInfo.getGameStatus()));

        baseViewHolder.setOnClickListener(R.id.matchIvImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens MatchListTwoAct with the game id, type and name. Any other type
                // goes straight to MatchMainAct with only the game id.
                if (matchListOneInfo.getGameType()==1) {
                    mContext.startActivity(new Intent(mContext, MatchListTwoAct.class).putExtra("gameID", matchListOneInfo.getGameID()).putExtra("gameType",matchListOneInfo.getGameType()).putExtra("gameName", matchListOneInfo.getGameName()));
                }else{
                    mContext.startActivity(new Intent(mContext, MatchMainAct.class).putExtra("gameID", matchListOneInfo.getGameID()));
                }
            }
        });

    }
}
