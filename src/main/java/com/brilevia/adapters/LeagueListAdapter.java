/*
 * Lists leagues with logo, name, intro and a join button. A tap on join by a logged-in user on a
 * league not yet joined goes to the listener set through setListListener, together with the row
 * position. A logged-out user is sent to LoginAct instead. Tapping the row opens ClubDetailAct
 * with the league id under the _leagueId extra.
 */
package com.brilevia.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.activitys.ClubDetailAct;
import com.brilevia.models.League;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LeagueListAdapter extends BaseQuickAdapter<League> {

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The no image stands in while loading, for an empty URL and on failure. RGB_565 stores two
     * bytes per pixel, and images are cached both in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.no)
            .showImageForEmptyUri(R.mipmap.no)
            .showImageOnFail(R.mipmap.no)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public void setListListener(LeagueListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * May stay null, in which case join taps are ignored.
     */
    LeagueListListener listListener;

    public LeagueListAdapter(Context context) {
        super(context, R.layout.liu_fragment_leaguelist_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final League league) {
        // Only the first row shows the top space.
        if (baseViewHolder.getPosition() == 0)
            baseViewHolder.getView(R.id.topSpace).setVisibility(View.VISIBLE);
        else
            baseViewHolder.getView(R.id.topSpace).setVisibility(View.GONE);
        baseViewHolder.setText(R.id.itemName, league.getLeagueName())
                .setText(R.id.itemContent, league.getLeagueIntro());
        imageLoader.displayImage("http://image.clubapp.example/app/" + league.getLeagueLogo(), (CircularImage) baseViewHolder.getView(R.id.itemIcon), options);
        // A joined league (1) hides the button, and a league not joined (0) shows it labelled to
        // join. Any other value leaves the button as the recycled view had it.
        if (league.getIsJoin() == 1) {
            baseViewHolder.setText(R.id.itemCommit, "退出");
            baseViewHolder.getView(R.id.itemCommit).setVisibility(View.GONE);
        } else if (league.getIsJoin() == 0) {
            baseViewHolder.setText(R.id.itemCommit, "加入");
            baseViewHolder.getView(R.id.itemCommit).setVisibility(View.VISIBLE);
        }
        baseViewHolder.getView(R.id.itemCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not at bind time.
                if (MyApplication.getInstance().isLogin()) {
                    // Only a league not yet joined reaches the listener; other values do nothing.
                    switch (league.getIsJoin()) {
                        //未加入
                        case 0:
                            if (listListener != null)
                                listListener.join(baseViewHolder.getPosition(), league);
                            break;
                        default:
                            break;
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginAct.class));
                }
            }
        });
        baseViewHolder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ClubDetailAct.class).putExtra("_leagueId", league.getLeagueID()));
            }
        });
    }

    public interface LeagueListListener {
        void join(int position, League league);
    }
}
