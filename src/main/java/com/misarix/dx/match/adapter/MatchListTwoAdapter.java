/*
 * Shows one row per match under a game: the photo from the fixed base prefix plus the match photo
 * path, the name, and a status icon from GameStatus.getMarchImg. Tapping the image opens
 * MatchMainAct with the extra "matchID", where the game list sends "gameID".
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.match.data.MatchListTwoInfo;
import com.misarix.dx.match.utils.GameStatus;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

public class MatchListTwoAdapter extends LBaseAdapter<MatchListTwoInfo> {
    Context mContext;

    public MatchListTwoAdapter(Context context) {
        super(context, R.layout.item_match_list_two, null);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchListTwoInfo matchListTwoInfo) {
         ImageLoadHelper.loadPic(mContext,"http://image.cdn.example/app/"+matchListTwoInfo.getMatchPhoto(),(ImageView) baseViewHolder.getView(R.id.matchIvImg));

        // Each holder setter returns the holder, which lets the text, icon and click listener be
        // set in one chain.
        baseViewHolder.setText(R.id.matchTvName,matchListTwoInfo.getMatchName())
                .setImageResource(R.id.matchIvStatus,GameStatus.getMarchImg(matchListTwoInfo.getMatchStatus()))
                .setOnClickListener(R.id.matchIvImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext,MatchMainAct.class).putExtra("matchID",matchListTwoInfo.getMatchID()));
                    }
                });
    }
}
