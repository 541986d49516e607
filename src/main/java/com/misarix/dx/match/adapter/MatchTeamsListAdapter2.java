/*
 * Binds sub-match application entries into a list, showing each name with a background and text
 * colour chosen by its status code.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.SubitemMatchApplyInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

/**
 * 竞赛界面适配器2
 */
public class MatchTeamsListAdapter2 extends LBaseAdapter<SubitemMatchApplyInfo> {



    public MatchTeamsListAdapter2(Context context) {
        super(context, R.layout.match_teams_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubitemMatchApplyInfo item) {
        helper.setText(R.id.teamNameTv, item.getSubitemMatchName());
        // Only status 10 gets the match_bg_shape background and _1d1d26 text; every other status
        // gets the unable background and _939393 text. Both branches set both properties, so
        // recycled rows never keep the previous item's style.
        if (item.getSubitemMatchStatus() == 10) {
            helper.getView(R.id.teamNameTv).setBackgroundResource(R.drawable.match_bg_shape);
            helper.setTextColor(R.id.teamNameTv, mContext.getResources().getColor(R.color._1d1d26));
        } else {
            helper.getView(R.id.teamNameTv).setBackgroundResource(R.drawable.match_bg_shape_unable);
            helper.setTextColor(R.id.teamNameTv, mContext.getResources().getColor(R.color._939393));
        }
    }
}
