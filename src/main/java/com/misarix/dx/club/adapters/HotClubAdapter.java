/*
 * Binds clubs (League items) into a hot-club list where the current keyword is highlighted in each
 * club's name and intro. Each row has a join button whose text, colour and border follow the join
 * state. Tapping the row opens ClubDetailAct with the club id. Tapping the button passes the row
 * to the LeagueListener, but only for clubs not yet joined.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.interfaces.LeagueListener;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

public class HotClubAdapter extends LBaseAdapter<League> {

    LeagueListener leagueListener;

    public LeagueListener getLeagueListener() {
        return leagueListener;
    }

    public void setLeagueListener(LeagueListener leagueListener) {
        this.leagueListener = leagueListener;
    }

    public HotClubAdapter(Context context) {
        super(context, R.layout.item_hot_club, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final League item) {
        // The logo value is loaded as given, without the image host prefix that the other adapters
        // here add.
        ImageLoadHelper.loadPic(mContext, item.getLeagueLogo(), (CircularImage) helper.getView(R.id.iv_img));

        // keyword is inherited from the base adapter. It is passed to ZhUtils together with a
        // highlight colour, once for the name and once for the intro.
        helper
                .setText(R.id.tv_club_name, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getLeagueName(), keyword))
                .setText(R.id.tv_describe, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getLeagueIntro(), keyword));

        TextView join = helper.getView(R.id.tv_join);
        // isJoin 0 shows a join label, 1 a joined label in grey with a grey border, and 2 a
        // pending-review label. Other values set nothing on the button.
        if (item.getIsJoin() == 0) {
            join.setText("加入");
            join.setTextColor(mContext.getResources().getColor(R.color._1d1d26));
            join.setBackgroundResource(R.drawable.shape_bg_line);
        } else if (item.getIsJoin() == 1) {
            join.setText("已加入");
            join.setTextColor(mContext.getResources().getColor(R.color._939393));
            join.setBackgroundResource(R.drawable.shape_bg_line_93);
        } else if (item.getIsJoin() == 2) {
            join.setText("待审核");
            join.setTextColor(mContext.getResources().getColor(R.color._1d1d26));
            join.setBackgroundResource(R.drawable.shape_bg_line);
        }

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The club id is passed under the extra key _leagueId.
                mContext.startActivity(new Intent(mContext, ClubDetailAct.class).putExtra("_leagueId", item.getLeagueID()));
            }
        });

        helper.getView(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined or pending clubs ignore the tap. Only isJoin 0 reaches the listener, with
                // the position read at tap time.
                if (leagueListener != null) {
                    if(item.getIsJoin() == 0){
                        leagueListener.join(helper.getPosition(), item);
                    }
                }
            }
        });
    }

}
