/*
 * Binds clubs into list rows with logo, name, intro and an action button, and routes taps on the
 * button and the row. On the LeagueSearch screen the button is hidden. Elsewhere it shows only for
 * clubs not yet joined (0) or pending (2). A button tap sends logged-out users to LoginAct; for
 * logged-in users it calls the LeagueListListener only on join state 0. Row taps open
 * ClubDetailAct.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.LeagueSearch;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class LeagueListAdapter extends LBaseAdapter<League> {

    /**
     * Receives join requests with the row position and the club.
     */
    public interface LeagueListListener {
        void join(int position, League league);
    }

    LeagueListListener listListener;

    public void setListListener(LeagueListListener listListener) {
        this.listListener = listListener;
    }

    public LeagueListAdapter(Context context) {
        super(context, R.layout.liu_fragment_leaguelist_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final League league) {
        // Only the first row shows the top spacer.
        if (baseViewHolder.getPosition() == 0) {
            baseViewHolder.getView(R.id.topSpace).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.topSpace).setVisibility(View.GONE);
        }
        baseViewHolder
                .setText(R.id.itemName, league.getLeagueName())
                .setText(R.id.itemContent, league.getLeagueIntro());
        ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + league.getLeagueLogo(), (CircularImage) baseViewHolder.getView(R.id.itemIcon));
        if (mContext instanceof LeagueSearch) {
            baseViewHolder.getView(R.id.itemCommit).setVisibility(View.GONE);
        } else {
            // Join state 1 still sets an exit label but hides the button, so joined clubs show no
            // action.
            if (league.getIsJoin() == 1) {
                baseViewHolder.setText(R.id.itemCommit, "退出");
                baseViewHolder.getView(R.id.itemCommit).setVisibility(View.GONE);
            } else if (league.getIsJoin() == 0) {
                baseViewHolder.setText(R.id.itemCommit, "加入");
                baseViewHolder.getView(R.id.itemCommit).setVisibility(View.VISIBLE);
            } else if (league.getIsJoin() == 2) {
                baseViewHolder.setText(R.id.itemCommit, "待审核");
                baseViewHolder.getView(R.id.itemCommit).setVisibility(View.VISIBLE);
            }
        }

        baseViewHolder.getView(R.id.itemCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time. A logged-in tap on a pending club (2) does
                // nothing, even though its button is visible.
                if (MyApplication.getInstance().isLogin()) {
                    switch (league.getIsJoin()) {
                        case 0:
                            if (listListener != null){
                                    listListener.join(baseViewHolder.getPosition(), league);
                            }
                            break;
                    }
                }else {
                    mContext.startActivity(new Intent(mContext, LoginAct.class));
                }
            }
        });
        baseViewHolder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The club id is passed under the same _leagueId extra key that the other club
                // lists use.
                mContext.startActivity(new Intent(mContext, ClubDetailAct.class).putExtra("_leagueId", league.getLeagueID()));
            }
        });
    }
}
