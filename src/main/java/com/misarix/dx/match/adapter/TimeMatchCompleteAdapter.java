/*
 * Binds each completed-match row: it shows both team names and, depending on rankRules, either
 * their win counts or their total scores. It compares those two numbers to pick each side's
 * placeholder image. It shows a nested list of detail rows only when the item is open and already
 * holds detail data. Taps on the row go to the TimeMatchInterface. The adapter keeps no expand
 * state of its own, so a row changes only after the item's isOpen flag or detail list changes and
 * the row is bound again.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.ScoreCurrentCompleteInfo;
import com.misarix.dx.match.interfaces.TimeMatchInterface;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

/**
 * 描述 表分赛事
 */

public class TimeMatchCompleteAdapter extends LBaseAdapter<ScoreCurrentCompleteInfo>{
    /**
     * Kept to build the nested detail adapter; the other calls in convert use the inherited
     * mContext instead.
     */
    Context context;
    TimeMatchInterface timeMatchInterface;

    /**
     * Returns the listener that receives open and close requests; it can be null.
     */
    public TimeMatchInterface getTimeMatchInterface() {
        return timeMatchInterface;
    }

    /**
     * With no listener set, taps on a row are ignored.
     */
    public void setTimeMatchInterface(TimeMatchInterface timeMatchInterface) {
        this.timeMatchInterface = timeMatchInterface;
    }

    public TimeMatchCompleteAdapter(Context context) {
        super(context, R.layout.item_match_complete, null);
        this.context = context;
    }

    /**
     * 0局
     * 1 积分
     */
    public Integer getRankRules() {
        // The value is compared with 0 during every bind, so it must be set before rows are bound.
        return rankRules;
    }

    public void setRankRules(Integer rankRules) {
        this.rankRules = rankRules;
    }

    /**
     * Stays null until setRankRules is called.
     */
    Integer rankRules;

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ScoreCurrentCompleteInfo scoreCurrentCompleteInfo) {
        // When rankRules is 0 the score column shows win counts; any other value shows total
        // scores. The same rule picks the images below.
        baseViewHolder.setText(R.id.matchCompleteLeftName, scoreCurrentCompleteInfo.getTeamLeftName())
                .setText(R.id.matchCompleteLeftScore, rankRules == 0 ? scoreCurrentCompleteInfo.getTeamLeftWinNum() : scoreCurrentCompleteInfo.getTeamLeftTotalScore())
                .setText(R.id.matchCompleteRightName, scoreCurrentCompleteInfo.getTeamRightName())
                .setText(R.id.matchCompleteRightScore, rankRules == 0 ? scoreCurrentCompleteInfo.getTeamRightWinNum() : scoreCurrentCompleteInfo.getTeamRightTotalScore());
        /**
         * 加载图片
         */
        if (rankRules == 0) {
            // Both counts are parsed as ints, so they must be numeric strings. For example, left 3
            // and right 1 gives the left side event_bg_head_portrait_2 and the right side _1. Left
            // 1 and right 3 swaps them, and a tie gives both sides _2.
            if (Integer.parseInt(scoreCurrentCompleteInfo.getTeamLeftWinNum()) > Integer.parseInt(scoreCurrentCompleteInfo.getTeamRightWinNum())) {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_2);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_1);
            } else if (Integer.parseInt(scoreCurrentCompleteInfo.getTeamLeftWinNum()) < Integer.parseInt(scoreCurrentCompleteInfo.getTeamRightWinNum())) {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_1);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_2);
            } else {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_2);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_2);
            }
        } else {
            // This applies the same placeholder choice as above, comparing total scores instead of
            // win counts.
            if (Integer.parseInt(scoreCurrentCompleteInfo.getTeamLeftTotalScore()) > Integer.parseInt(scoreCurrentCompleteInfo.getTeamRightTotalScore())) {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_2);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_1);
            } else if (Integer.parseInt(scoreCurrentCompleteInfo.getTeamLeftTotalScore()) < Integer.parseInt(scoreCurrentCompleteInfo.getTeamRightTotalScore())) {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_1);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_2);
            } else {
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamLeftPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteLeftHeader), R.mipmap.event_bg_head_portrait_2);
                ImageLoadHelper.loadPic(mContext, "http://image.sample-host.example/app/" + scoreCurrentCompleteInfo.getTeamRightPhoto(), (CircularImage) baseViewHolder.getView(R.id.matchCompleteRightHeader), R.mipmap.event_bg_head_portrait_2);
            }
        }
        // A new detail adapter is created on every bind but is attached only in the expanded
        // branch.
        TimeMatchCompleteDetailAdapter timeMatchCompleteDetailAdapter = new TimeMatchCompleteDetailAdapter(context);
        // A collapsed item and an open item whose details are still null look the same: the nested
        // list is hidden and the arrow points down.
        if (!scoreCurrentCompleteInfo.isOpen()) {
            baseViewHolder.getView(R.id.matchCompleteRv).setVisibility(View.GONE);
            baseViewHolder.setImageResource(R.id.matchCompleteIv, R.mipmap.event_btn_arrow_down);
        } else if (scoreCurrentCompleteInfo.getTimeMatchCompleteDetailInfos() == null) {
            baseViewHolder.getView(R.id.matchCompleteRv).setVisibility(View.GONE);
            baseViewHolder.setImageResource(R.id.matchCompleteIv, R.mipmap.event_btn_arrow_down);
        }else{
            // Here the item is open and has details, so the list is shown and the arrow flips up.
            baseViewHolder.getView(R.id.matchCompleteRv).setVisibility(View.VISIBLE);
            baseViewHolder.setImageResource(R.id.matchCompleteIv, R.mipmap.event_btn_arrow_up);
            RecyclerView recyclerView= baseViewHolder.getView(R.id.matchCompleteRv);
            // The layout manager and adapter are set on each bind because the recycled holder may
            // last have shown another item.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(timeMatchCompleteDetailAdapter);
            timeMatchCompleteDetailAdapter.setNewData(scoreCurrentCompleteInfo.getTimeMatchCompleteDetailInfos());
        }
        // An open item asks to close at its position. A closed item with no details passes itself
        // to open, so the listener gets the item to load details for. A closed item with cached
        // details passes null instead.
        baseViewHolder.setOnClickListener(R.id.matchCompleteRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeMatchInterface != null) {
                    if (scoreCurrentCompleteInfo.isOpen()) {
                        timeMatchInterface.close(baseViewHolder.getPosition());
                    } else {
                        if (scoreCurrentCompleteInfo.getTimeMatchCompleteDetailInfos() == null) {
                            timeMatchInterface.open(baseViewHolder.getPosition(), scoreCurrentCompleteInfo);
                        } else {
                            timeMatchInterface.open(baseViewHolder.getPosition(), null);
                        }
                    }
                }
            }
        });

        // Only the last row shows matchBottom. For example, with 5 items only position 4 shows it,
        // and every other row hides it explicitly because holders are reused.
        if (getItemCount() - 1 == baseViewHolder.getPosition()) {
            baseViewHolder.setVisible(R.id.matchBottom, true);
        } else {
            baseViewHolder.setVisible(R.id.matchBottom, false);
        }
    }
}
