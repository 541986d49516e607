/*
 * Shows an activity screen with an auto-advancing banner pager, two rows that open
 * ActiveOtherListAct for the hot or the latest list, and a list of activities loaded page by page.
 * The banner keeps extra copies at both ends of mViews, so that setCurrentItem can jump from a
 * copy to the matching real page without animation. A Timer increments pageIndex every 5 seconds
 * and posts to mHandler, which runs setCurrentItem on the main thread. Dragging the pager stops
 * the timer, settling restarts it, and onPause stops it. List loading follows the same request and
 * notifyData paging as the other lists, but sends ishot 0 and a last argument of 1.
 */
package com.misarix.dx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ActiveListAdapter;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datareq.ActiveListReq;
import com.misarix.dx.data.datareturn.ActiveListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActiveListAct extends BaseAct {
    LayoutInflater layoutInflater;

    ScrollView sv0;
    LinearLayout ll0;
    LinearLayout ll1;


    LinearLayout llPoints;
    ViewPager mPager;
    ViewAdapter mPageAdapter;
    List<View> mViews = new ArrayList<>();

    /**
     * True between startTask and stopTask. The scroll listener reads it so that it neither starts
     * a second timer nor stops one that is not running.
     */
    boolean isTaskRun;
    Timer mTimer;
    TimerTask mTask;
    /**
     * The handler is created on the main thread, so handleMessage runs there. This lets the timer
     * thread trigger page changes without touching views itself.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCurrentItem();
        }
    };

    ListView lvList;
    ActiveListAdapter mAdapter;

    ArrayList<ActiveInfo> mInfos = new ArrayList<>();

    int page;
    /**
     * page starts at 0. pageIndex starts at 1, the first real ad, because index 0 holds the
     * wrap-around copy of the last ad.
     */
    int pageIndex = 1;
    int querytype = -99;

    View vNoData;

    MyReceiver mReceiver = new MyReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activelist);
        layoutInflater = getLayoutInflater();

        initView();
        initData(REQCODE.ACTIVE_LIST);

        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the banner timer when the screen leaves the foreground. Only startTask creates a
        // new one, either from addAD or from the pager settling while no task runs.
        stopTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }

    }

    void initData(REQCODE reqcode) {
        ActiveListReq activeListReq = new ActiveListReq(true, MyApplication.getInstance().myCityInfo.citycode, page,
                MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon,
                querytype, 0, 1);
        HcHttpRequest.getInstance().doReq(reqcode, activeListReq, new ActiveListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("活动");
        topBar.setLeftBack();
        topBar.setRight("发起活动", 0, this);

        llPoints = (LinearLayout) findViewById(R.id.llPoints);
        mPager = (ViewPager) findViewById(R.id.vp1);
        mPageAdapter = new ViewAdapter(mViews);
        mPager.setAdapter(mPageAdapter);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records whichever page was landed on, including copy pages. setCurrentItem later
                // remaps those copies to real pages.
                pageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING. When the
                // pager settles, a copy page is remapped and auto-advance resumes. When the user
                // starts dragging, the timer is stopped so it does not move the pager under the
                // finger.
                if (state == 0 && !isTaskRun) {
                    setCurrentItem();
                    startTask();
                } else if (state == 1 && isTaskRun) {
                    stopTask();
                }
            }
        });

        sv0 = (ScrollView) findViewById(R.id.sv0);
        ll0 = (LinearLayout) findViewById(R.id.ll0);
        ll1 = (LinearLayout) findViewById(R.id.ll1);

        vNoData = findViewById(R.id.vNoData);
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new ActiveListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);

    }

    /**
     * This is not an override here. It resets page to 0 before sending the refresh request that
     * notifyData treats as a replacement.
     */
    protected void refreshData() {
        page = 0;
        initData(REQCODE.ACTIVE_LIST_REFRESH);
    }

    protected void moreData() {
        // A page of -1 means the last reply held fewer than 10 items, so no request is sent.
        if (page >= 0) {
            initData(REQCODE.ACTIVE_LIST);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof ActiveListRet) {
            ActiveListRet activeListRet = (ActiveListRet) data;
            // Refresh replies replace the rows, and ACTIVE_LIST replies are appended.
            if (activeListRet.reqCode == REQCODE.ACTIVE_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(activeListRet.actives);
            // ViewUtil.checkNoData receives the list view and the vNoData view along with the
            // merged rows.
            ViewUtil.checkNoData(mInfos, lvList, vNoData);
            mAdapter.notifyDataSetChanged();

            // Ten items move page forward by one, for example from 2 to 3. Fewer set page to -1,
            // which ends paging until a refresh.
            if (activeListRet.actives.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, ActiveCreateAct.class);
            startActivityForResult(intent, 1005);
        } else if (v.getId() == R.id.ll0) {
            Intent intent = new Intent(this, ActiveOtherListAct.class);
            // ActiveOtherListAct stores sel_type as its ishot value, so ll0 opens the hot list (1)
            // and ll1 opens the latest list (0).
            intent.putExtra("sel_type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.ll1) {
            Intent intent = new Intent(this, ActiveOtherListAct.class);
            intent.putExtra("sel_type", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1005 matches the startActivityForResult call for ActiveCreateAct, so a successful
            // create reloads the list from page 0.
            if (requestCode == 1005) {
                refreshData();
            }
        }
    }

    private void addAD(ArrayList<String> ads) {
        // Copies of the last and first ad at both ends let the pager wrap around.
        for (int i = 0; i < ads.size(); i++) {
            // For ads [A, B, C], mViews becomes [C, A, B, C, A]: real pages sit at indexes 1 to 3
            // and copies sit at 0 and 4. A single ad [A] gives [A, A, A], and an empty list adds
            // nothing. Views are appended, and mViews is never cleared here.
            if (i == 0) {
                View v = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
                ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + ads.get(ads.size() - 1), iv, R.mipmap.img_no_16_9);
                mViews.add(v);
            }
            View v_ad = layoutInflater.inflate(R.layout.item_ad, null, false);
            ImageView iv_ad = (ImageView) v_ad.findViewById(R.id.ivAD);
            ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + ads.get(i), iv_ad, R.mipmap.img_no_16_9);
            mViews.add(v_ad);
            if (i == ads.size() - 1) {
                View v = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
                ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + ads.get(0), iv, R.mipmap.img_no_16_9);
                mViews.add(v);
            }
        }
        // The adapter must be notified before setCurrentItem moves the pager to pageIndex. The
        // timer is started only after the pager is in position.
        mPageAdapter.notifyDataSetChanged();
        setCurrentItem();
        startTask();
    }

    private void setCurrentItem() {
        // With 5 views, index 0 (the copy of C) maps to 3 (the real C), and index 4 (the copy of
        // A) maps to 1. Lists of 2 or fewer views are left as they are.
        if (mViews.size() > 2) {
            if (pageIndex == 0) {
                pageIndex = mViews.size() - 2;
            } else if (pageIndex == mViews.size() - 1) {
                pageIndex = 1;
            }
        }
        setPoint();
        // Passing false jumps without a smooth scroll, so moving from a copy to its real page is
        // not visible.
        mPager.setCurrentItem(pageIndex, false);
    }

    private void setPoint() {
        llPoints.removeAllViews();
        // Dots are drawn only for real pages, indexes 1 to size-2, so 5 views give 3 dots. The dot
        // whose index equals pageIndex is highlighted, and the row is rebuilt on every call.
        for (int i = 1; i < mViews.size() - 1; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
                // This runs on the timer thread. pageIndex is incremented there, and the handler
                // then applies it, so stepping onto the end copy (for example index 4 of 5) wraps
                // back to 1.
                pageIndex++;
                mHandler.sendEmptyMessage(0);
            }
        };
        // The first advance comes 5000 ms after the start, and later ones follow every 5000 ms.
        mTimer.schedule(mTask, 5000, 5000);
    }

    private void stopTask() {
        isTaskRun = false;
        // mTimer is null until the first startTask. A cancelled Timer cannot be scheduled again,
        // which is why startTask always creates a new one.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
