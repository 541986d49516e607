/*
 * Lists matches as search results. Each row loads its photo into an image over a background view
 * and shows the game name with the base adapter's current keyword highlighted in a fixed color.
 * Tapping a row routes by game type: type 1 opens the second-level match list with the ID, type
 * and name, and any other type opens the match main screen with only the ID.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchListTwoAct;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.match.data.MatchListOneInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;

public class MatchServiceAdapter extends LBaseAdapter<MatchListOneInfo> {
    public MatchServiceAdapter(Context context) {
        super(context, R.layout.item_service_match, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchListOneInfo item) {
        ImageLoadHelper.loadPicForMatch(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.iv_img), helper.getView(R.id.ll_bg));
        // keyword is inherited from LBaseAdapter, so the highlight follows whatever keyword that
        // adapter holds when the row is bound.
        helper.setText(R.id.tv_title, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getGameName(), keyword));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 takes this branch, so for example type 0 or 2 goes to the match main
                // screen.
                if (item.getGameType() == 1) {
                    mContext.startActivity(new Intent(mContext, MatchListTwoAct.class).putExtra("gameID", item.getGameID())
                            .putExtra("gameType", item.getGameType()).putExtra("gameName", item.getGameName()));
                } else {
                    mContext.startActivity(new Intent(mContext, MatchMainAct.class).putExtra("gameID", item.getGameID()));
                }
            }
        });
    }
}
