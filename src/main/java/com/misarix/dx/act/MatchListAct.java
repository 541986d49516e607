/*
 * Shows the city's match list under an auto-scrolling ad banner. onCreate builds the views and
 * requests page 0 through HcHttpRequest. Each MatchListRet comes back in notifyData, which fills
 * the list, moves the page counter and hands the ad image names to addAD. Banner pages live in
 * mViews with a padding copy at each end: setCurrentItem snaps off those copies and setPoint
 * redraws the dots. A Timer bumps pageIndex every five seconds and posts to mHandler so the pager
 * moves on the main thread; dragging stops the timer and settling restarts it.
 */
package com.misarix.dx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MatchAdapter;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datareq.MatchListReq;
import com.misarix.dx.data.datareturn.MatchListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatchListAct extends BaseAct {

    LinearLayout ll0, ll1, llPoints;
    ScrollView sv0;
    ViewPager mPager;
    ViewAdapter mPageAdapter;
    LayoutInflater layoutInflater;
    ListView lvList;
    List<View> mViews = new ArrayList<View>();
    /**
     * Next page number to request, starting at 0; notifyData sets it to -1 once a response has
     * fewer than 10 matches, and then moreData sends nothing.
     */
    int page;
    View vNoData;

    MatchAdapter mAdapter;
    ArrayList<MatchInfo> mInfos = new ArrayList<MatchInfo>();
    /**
     * pageIndex is the pager position and starts at 1 because position 0 holds the padding copy of
     * the last ad; isme is sent as -99 in every request.
     */
    int pageIndex = 1, isme = -99;

    Timer mTimer;
    TimerTask mTask;
    /**
     * True between startTask and stopTask; the page listener reads it so it restarts the timer
     * only when stopped and stops it only when running.
     */
    boolean isTaskRun;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            setCurrentItem();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchlist);
        layoutInflater = getLayoutInflater();
        initView();
        initData(REQCODE.MATCH_LIST);
    }

    void initData(REQCODE reqcode) {
        // Sends the current page and the user's city code; the last two arguments, 0 and 1, differ
        // from MatchListOtherAct, which sends ishot and 0. notifyData reads reqCode to tell a
        // refresh from a next-page load.
        MatchListReq matchListReq = new MatchListReq(true, isme, page, MyApplication.getInstance().myCityInfo.citycode, 0, 1);
        HcHttpRequest.getInstance().doReq(reqcode, matchListReq, new MatchListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("比赛");
        topBar.setLeftBack();

        llPoints = (LinearLayout) findViewById(R.id.llPoints);
        mPager = (ViewPager) findViewById(R.id.vp1);
        ViewGroup.LayoutParams param = mPager.getLayoutParams();
        // Banner height is 0.3215 of the screen width, e.g. 1080 px wide gives 347 px; addAD sizes
        // every ad image the same way.
        param.height = (int) (MyApplication.getInstance().widthPX * 0.3215f);
        mPager.setLayoutParams(param);
        mPageAdapter = new ViewAdapter(mViews);
        mPager.setAdapter(mPageAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, a padding page is first swapped for its real twin, then
                // the timer restarts; when a drag starts, the timer is cancelled so it can't
                // advance mid-drag.
                if (state == ViewPager.SCROLL_STATE_IDLE && !isTaskRun) {
                    setCurrentItem();
                    startTask();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING && isTaskRun) {
                    stopTask();
                }
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Only records the position; wrapping off a padding page waits for setCurrentItem.
                pageIndex = index;
            }
        });

        sv0 = (ScrollView) findViewById(R.id.sv0);
        ll0 = (LinearLayout) findViewById(R.id.ll0);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        vNoData = findViewById(R.id.vNoData);

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new MatchAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);

        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);
    }

    protected void refreshData() {
        page = 0;
        initData(REQCODE.MATCH_LIST_REFRESH);
    }

    protected void moreData() {
        // page is -1 once a short page has arrived, so no further request is sent.
        if (page >= 0)
            initData(REQCODE.MATCH_LIST);
    }

    public void notifyData(Object dataRet) {
        super.notifyData(dataRet);
        if (dataRet instanceof MatchListRet) {
            MatchListRet matchListRet = (MatchListRet) dataRet;
            if (matchListRet.reqCode == REQCODE.MATCH_LIST_REFRESH) {
                // A refresh replaces the list; a next-page response is appended to it.
                mInfos.clear();
            }
            mInfos.addAll(matchListRet.matches);
            ViewUtil.checkNoData(mInfos, lvList, vNoData);
            mAdapter.notifyDataSetChanged();
            // A page of 10 or more rows means more may follow: e.g. 10 rows on page 0 make the
            // next request page 1, while 4 rows set -1.
            if (matchListRet.matches.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
            // Every response, refresh or not, passes its image names to addAD, which appends to
            // mViews.
            addAD(matchListRet.imgs);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both rows open MatchListOtherAct, which reads sel_type as ishot: 1 from ll0, 0 from ll1.
        if (v.getId() == R.id.ll0) {
            Intent intent = new Intent(this, MatchListOtherAct.class);
            intent.putExtra("sel_type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.ll1) {
            Intent intent = new Intent(this, MatchListOtherAct.class);
            intent.putExtra("sel_type", 0);
            startActivity(intent);
        }
    }

    // The ad list is padded with a copy of the last ad in front and of the first ad at the end,
    // so the pager can wrap around seamlessly.
    private void addAD(ArrayList<String> ads) {
        // For ads A, B, C the loop adds C, A, B, C, A, each image loaded asynchronously from the
        // fixed base path plus the ad name, with a placeholder until it arrives.
        for (int i = 0; i < ads.size(); i++) {
            if (i == 0) {
                View v = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
                ViewGroup.LayoutParams param = iv.getLayoutParams();
                param.height = (int) (MyApplication.getInstance().widthPX * 0.3215f);
                iv.setLayoutParams(param);
                asyncImageLoader.showImageAsyn(iv, "http://image.sportsapp.example/app/" + ads.get(ads.size() - 1), R.mipmap.img_no_16_9);
                mViews.add(v);
            }
            View v_ad = layoutInflater.inflate(R.layout.item_ad, null, false);
            ImageView iv_ad = (ImageView) v_ad.findViewById(R.id.ivAD);
            ViewGroup.LayoutParams param_ad = iv_ad.getLayoutParams();
            param_ad.height = (int) (MyApplication.getInstance().widthPX * 0.3215f);
            iv_ad.setLayoutParams(param_ad);
            asyncImageLoader.showImageAsyn(iv_ad, "http://image.sportsapp.example/app/" + ads.get(i), R.mipmap.img_no_16_9);
            mViews.add(v_ad);
            if (i == ads.size() - 1) {
                View v = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
                ViewGroup.LayoutParams param = iv.getLayoutParams();
                param.height = (int) (MyApplication.getInstance().widthPX * 0.3215f);
                iv.setLayoutParams(param);
                asyncImageLoader.showImageAsyn(iv, "http://image.sportsapp.example/app/" + ads.get(0), R.mipmap.img_no_16_9);
                mViews.add(v);
            }
        }
        // The adapter must learn of the new views before setCurrentItem moves to a position among
        // them.
        mPageAdapter.notifyDataSetChanged();
        setCurrentItem();
        startTask();
    }

    // Jumps from a padding page to the real page it mirrors.
    private void setCurrentItem() {
        // With views C, A, B, C, A (size 5), position 0 becomes 3 and position 4 becomes 1, the
        // same image without animation; with two or fewer views nothing is remapped.
        if (mViews.size() > 2) {
            if (pageIndex == 0) {
                pageIndex = mViews.size() - 2;
            } else if (pageIndex == mViews.size() - 1) {
                pageIndex = 1;
            }
        }
        setPoint();
        mPager.setCurrentItem(pageIndex, false);
    }

    private void setPoint() {
        llPoints.removeAllViews();
        // One dot per real ad, positions 1 to size-2; the dot at pageIndex gets the down image.
        // With no views the loop draws nothing.
        for (int i = 1; i < mViews.size() - 1; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_few), 0, 0, 0);
            if (i == pageIndex) {
                imageView.setImageResource(R.mipmap.banner_point_down);
            } else {
                imageView.setImageResource(R.mipmap.banner_point_up);
            }
            imageView.setLayoutParams(layoutParams);
            llPoints.addView(imageView);
        }
    }

    private void startTask() {
        isTaskRun = true;
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only steps pageIndex; stepping from the last real
                // ad onto the trailing copy is turned into position 1 by setCurrentItem.
                pageIndex += 1;
                mHandler.sendEmptyMessage(0x0);
            }
        };
        // First tick after 5 s, then every 5 s.
        mTimer.schedule(mTask, 5000, 5000);
    }

    private void stopTask() {
        isTaskRun = false;
        if (mTimer != null) {
            // A cancelled Timer can't be rescheduled, which is why startTask builds a new one each
            // time.
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        stopTask();
        // Drops any tick already posted so handleMessage doesn't move the pager after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
