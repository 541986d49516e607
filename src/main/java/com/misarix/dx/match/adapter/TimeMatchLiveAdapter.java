/*
 * Binds each ranking row of a live match. It shows the left player's name, score and team name,
 * then loads the player's photo into a circular image. The header_no placeholder is used until the
 * photo loads.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.ScoreCurrentDetailRankingInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

/**
 * 描述 表分赛事
 */

public class TimeMatchLiveAdapter extends LBaseAdapter<ScoreCurrentDetailRankingInfo>{
    /**
     * Stored from the constructor; binding uses the inherited mContext.
     */
    Context context;

    public TimeMatchLiveAdapter(Context context) {
        super(context, R.layout.item_match_live, null);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ScoreCurrentDetailRankingInfo scoreCurrentDetailRankingInfo) {
        // The score is converted to a string before display, so setText receives text rather than
        // a number.
        baseViewHolder.setText(R.id.itemMatchLeftPlayerName, scoreCurrentDetailRankingInfo.getLeftMemberName())
                .setText(R.id.itemMatchLeftPlayerScore, scoreCurrentDetailRankingInfo.getLeftScore() + "")
                .setText(R.id.itemMatchLeftPlayerTeam, scoreCurrentDetailRankingInfo.getTeamLeftName());
        //        加载图片
        ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentDetailRankingInfo.getMemberPhoto(), (CircularImage) baseViewHolder.getView(R.id.itemMatchLeftPlayerHeader), R.mipmap.header_no);
    }

}
