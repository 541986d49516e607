/*
 * Shows one venue's details. The caller's GymnasiumInfo extra is displayed first, then a
 * GYMNASIUM_INFO request is sent, and notifyData fills the facilities, sport categories, bookable
 * items, courses and an ad carousel from the reply. Picking a category sends a SPORT_ITEM request,
 * whose reply rebuilds only the item list. The carousel pads the ads with a copy of the last ad in
 * front and a copy of the first ad at the end. A Timer advances pageIndex off the main thread and
 * posts to mHandler, which snaps the pager on the main thread. The timer stops on pause and while
 * the user drags.
 */
package com.misarix.dx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datainfo.SportProInfo;
import com.misarix.dx.data.datainfo.SupportingInfo;
import com.misarix.dx.data.datareq.GymnasiumInfoReq;
import com.misarix.dx.data.datareq.SportItemReq;
import com.misarix.dx.data.datareturn.GymnasiumInfoRet;
import com.misarix.dx.data.datareturn.SportItemRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GymnasiumInfoAct extends BaseAct {
    /**
     * Carousel pages in pager order, including the two wrap-around copies; the adapter wraps this
     * same list, so it must be changed before notifyDataSetChanged.
     */
    List<View> mViews = new ArrayList<>();

    ViewPager mPager;
    ViewAdapter mPageAdapter;
    LinearLayout llPoints;
    /**
     * Starts at 1 because slot 0 holds the copy of the last ad, so 1 is the first real ad.
     */
    int pageIndex = 1;
    /**
     * Guards against starting a second timer or stopping an idle one.
     */
    boolean isTaskRun;
    Timer mTimer;
    TimerTask mTask;
    TextView tvPhone, tvAddress, tvMsg;
    LinearLayout llSupportings, llPros, llItems, llCourse;
    LayoutInflater layoutInflater;
    /**
     * Every category checkbox in display order; the index passed to ViewUtil.setCbs is a position
     * in this list.
     */
    ArrayList<CheckBox> cbs_pro = new ArrayList<>();
    GymnasiumInfo gymnasiumInfo;//场馆信息
    MyReceiver mReceiver = new MyReceiver();

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * the pager that the timer thread cannot.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCurrentItem();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gymnasiuminfo);

        layoutInflater = getLayoutInflater();
        initView();

        Bundle detailBundle = getIntent().getExtras();
        // Without the extra, an empty GymnasiumInfo is kept so later reads such as tel or venueid
        // do not dereference null; no request is sent in that case.
        if (detailBundle != null && detailBundle.containsKey("GymnasiumInfo")) {
            gymnasiumInfo = (GymnasiumInfo) detailBundle.get("GymnasiumInfo");
        }
        if (gymnasiumInfo != null) {
            setData();
            initData();
        }else
            gymnasiumInfo = new GymnasiumInfo();

        // The receiver stays registered until onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("IF_Finish");
        registerReceiver(mReceiver,mFilter);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (mReceiver!=null) {
            try {
                unregisterReceiver(mReceiver);
            }catch (IllegalArgumentException e){
                // Only the "not registered" case is swallowed; any other IllegalArgumentException
                // still propagates.
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTask();
    }

    @Override
    public void onResume() {
        // Restarts the carousel timer stopped in onPause once the ad pages are loaded.
        super.onResume();
        // Stays off until addAD has produced pages, so an early resume does not start a timer over
        // an empty pager.
        if (!isTaskRun && !mViews.isEmpty()) {
            startTask();
        }
    }

    void setData() {
        topBar.setTitle(gymnasiumInfo.venuename);
        tvAddress.setText(gymnasiumInfo.venueaddress);
        // Wrapped in an underline tag so the number reads as tappable; onClick dials it.
        tvPhone.setText(Html.fromHtml("<u>" + gymnasiumInfo.tel + "</u>"));
        tvMsg.setText(gymnasiumInfo.content);
    }

    void initData() {
        // Asks for full details using the sport type and venue id from the passed-in summary; the
        // reply arrives in notifyData.
        GymnasiumInfoReq mGymnasiumInfoReq = new GymnasiumInfoReq(this.gymnasiumInfo.sporttype, this.gymnasiumInfo.venueid);
        HcHttpRequest.getInstance().doReq(REQCODE.GYMNASIUM_INFO, mGymnasiumInfoReq, new GymnasiumInfoRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();

        llPoints = (LinearLayout) findViewById(R.id.llPoints);
        mPager = (ViewPager) findViewById(R.id.vp1);
        mPageAdapter = new ViewAdapter(mViews);
        mPager.setAdapter(mPageAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /**
                 * 只有滑动状态为SCROLL_STATE_IDLE（0）时，开始启动定时器。
                 * 当滑动状态为SCROLL_STATE_DRAGGING（1）时，停止定时器。
                 */
                if (state == ViewPager.SCROLL_STATE_IDLE && !isTaskRun) {
                    setCurrentItem();
                    startTask();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING && isTaskRun) {
                    stopTask();
                }
            }
        });

        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        llSupportings = (LinearLayout) findViewById(R.id.llSupportings);
        llPros = (LinearLayout) findViewById(R.id.llPros);
        llItems = (LinearLayout) findViewById(R.id.llItems);
        llCourse = (LinearLayout) findViewById(R.id.llCourse);

        tvPhone.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof GymnasiumInfoRet) {
            GymnasiumInfoRet mGymnasiumInfoRet = (GymnasiumInfoRet) data;
            // The detail reply's own distance is overwritten with the one carried in from the
            // caller before the object is replaced.
            mGymnasiumInfoRet.gymnasium.distance = this.gymnasiumInfo.distance;
            this.gymnasiumInfo = null;
            this.gymnasiumInfo = mGymnasiumInfoRet.gymnasium;
            setData();
            // Facilities, categories and courses are appended without clearing, while addItems
            // clears its container, because it is also refilled by SportItemRet.
            addSupportings(mGymnasiumInfoRet.supportings);
            addPros(mGymnasiumInfoRet.pros);
            addItems(mGymnasiumInfoRet.sportitems);
            addCourse(mGymnasiumInfoRet.lessons);
            addAD(mGymnasiumInfoRet.gymnasium.ads);
        } else if (data instanceof SportItemRet) {
            SportItemRet mSportItemRet = (SportItemRet) data;
            // A category change refreshes only the item list; the rest of the page stays as built.
            addItems(mSportItemRet.sportitems);
        }
    }

    private void addSupportings(ArrayList<SupportingInfo> supportings1) {
        for (int i = 0; i < supportings1.size(); i++) {
            final SupportingInfo supportings = supportings1.get(i);
            View mView = layoutInflater.inflate(R.layout.item_support, null);
            TextView tvName = (TextView) mView.findViewById(R.id.tvName);
            tvName.setText(supportings.supportingname);
            llSupportings.addView(mView);
        }
    }

    private void addPros(ArrayList<SportProInfo> pros) {
        for (int i = 0; i < pros.size(); i++) {
            final int index = i;
            final SportProInfo sportProInfo = pros.get(i);
            View mView = layoutInflater.inflate(R.layout.item_pro, null);
            final CheckBox cb0 = (CheckBox) mView.findViewById(R.id.cb0);
            cb0.setText(pros.get(i).sportname);
            // The first category starts checked, matching the items that came with the detail
            // reply.
            if (i == 0) {
                cb0.setChecked(true);
            }
            cb0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that leaves the box unchecked sends no request.
                    if (cb0.isChecked()) {
                        ViewUtil.setCbs(cbs_pro, index);
                        //加载对应的itemdata
                        SportItemReq mSportItemReq = new SportItemReq(sportProInfo.sporttype, gymnasiumInfo.venueid);
                        HcHttpRequest.getInstance().doReq(REQCODE.SPORT_ITEM, mSportItemReq, new SportItemRet(), GymnasiumInfoAct.this, GymnasiumInfoAct.this);
                    }
                }
            });
            cbs_pro.add(cb0);
            llPros.addView(mView);
        }
    }

    private void addItems(ArrayList<SportItemInfo> sportitems) {
        // Cleared first so switching categories replaces the list instead of stacking it.
        llItems.removeAllViews();
        for (int i = 0; i < sportitems.size(); i++) {
            final SportItemInfo sportItemInfo = sportitems.get(i);
            View mView = layoutInflater.inflate(R.layout.item_sportitem, null);
            TextView tvName = (TextView) mView.findViewById(R.id.tvName);
            // The price is truncated, not rounded, by the int cast; for example 49.9 shows as
            // "49元起".
            tvName.setText(sportItemInfo.itemname + "\n" + (int) sportItemInfo.mminprice + "元起");
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // saletype picks the booking screen: 3 goes to order confirmation with buytype
                    // 4 and the item id, 2 and 1 go to their own screens, and any other value,
                    // including 0, goes to GymnasiumOrder2Act.
                    if (sportItemInfo.saletype==3){//场馆年卡
                        OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
                        orderConfirmInfo.buytype = 4;
                        orderConfirmInfo.id = sportItemInfo.itemid;
                        intent.setClass(GymnasiumInfoAct.this,OrderConfirmAct.class);
                        intent.putExtra("OrderConfirmInfo",orderConfirmInfo);
                    }else if (sportItemInfo.saletype == 2) {//场次出售
                        intent.setClass(GymnasiumInfoAct.this, GymnasiumOrderTicketAct.class);
                        intent.putExtra("SportItemInfo", sportItemInfo);
                    }else if (sportItemInfo.saletype == 1) {//半场
                        intent.setClass(GymnasiumInfoAct.this, GymnasiumOrderHalfAct.class);
                        intent.putExtra("SportItemInfo", sportItemInfo);
                    }else {//包场
                        intent.setClass(GymnasiumInfoAct.this,GymnasiumOrder2Act.class);
                        intent.putExtra("SportItemInfo",sportItemInfo);
                    }
                    startActivity(intent);
                }
            });
            llItems.addView(mView);
        }
    }

    private void addCourse(ArrayList<LessonInfo> courses) {
        for (int i = 0; i < courses.size(); i++) {
            final LessonInfo lessonInfo = courses.get(i);
            // Each lesson gets the venue's distance, image and name before being passed on, so
            // LessonInfoAct receives them in its extra.
            lessonInfo.distance = GymnasiumInfoAct.this.gymnasiumInfo.distance;
            lessonInfo.img = gymnasiumInfo.img;
            lessonInfo.name = gymnasiumInfo.venuename;
            View mView = layoutInflater.inflate(R.layout.item_course_gymnasium, null);
            LinearLayout llItem = (LinearLayout) mView.findViewById(R.id.llItem);
            TextView tvName = (TextView) mView.findViewById(R.id.tvName);
            tvName.setText(lessonInfo.coursename);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GymnasiumInfoAct.this, LessonInfoAct.class);
                    intent.putExtra("LessonInfo", lessonInfo);
                    startActivity(intent);
                }
            });
            llCourse.addView(mView);
        }
    }

    private void addAD(ArrayList<String> ads) {
        for (int i = 0; i < ads.size(); i++) {
            // For ads [A,B,C], this branch adds C, the loop adds A B C, and the last branch adds
            // A, giving [C,A,B,C,A]. A single ad gives three identical pages. An empty list adds
            // nothing, yet the timer below still starts.
            if (i == 0) {//最后一张图片
                View mView = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView ivAD = (ImageView) mView.findViewById(R.id.ivAD);
                ImageLoadHelper.loadPic(this, "http://image.venue-app.example/app/" + ads.get(ads.size() - 1), ivAD, R.mipmap.img_no_16_9);
                mViews.add(mView);
            }
            View mView = layoutInflater.inflate(R.layout.item_ad, null, false);
            ImageView ivAD = (ImageView) mView.findViewById(R.id.ivAD);
            ImageLoadHelper.loadPic(this, "http://image.venue-app.example/app/" + ads.get(i), ivAD, R.mipmap.img_no_16_9);
            mViews.add(mView);
            if (i == ads.size() - 1) {//第一张图片
                View mView1 = layoutInflater.inflate(R.layout.item_ad, null, false);
                ImageView ivAD1 = (ImageView) mView1.findViewById(R.id.ivAD);
                ImageLoadHelper.loadPic(this, "http://image.venue-app.example/app/" + ads.get(0), ivAD1, R.mipmap.img_no_16_9);
                mViews.add(mView1);
            }
        }
        mPageAdapter.notifyDataSetChanged();

        // Snaps to pageIndex, initially 1, which is the first real ad rather than the leading
        // copy.
        setCurrentItem();
        startTask();
    }

    private void setCurrentItem() {
        // With padding, slot 0 (the copy of the last ad) maps to size-2, and slot size-1 (the copy
        // of the first ad) maps to 1. For five pages, index 0 becomes 3 and index 4 becomes 1, so
        // the loop looks endless.
        if (mViews.size() > 2) {
            if (pageIndex == 0) {
                pageIndex = mViews.size() - 2;
            } else if (pageIndex == mViews.size() - 1) {
                pageIndex = 1;
            }
        }
        setPoint();
        // Passing false jumps without animation, so swapping a copy for its real page is not
        // visible.
        mPager.setCurrentItem(pageIndex, false);// 设置当前显示的Item
    }

    private void setPoint() {
        llPoints.removeAllViews();
        // One dot per real ad, skipping both padding slots; dot i is highlighted when it equals
        // pageIndex, so for five pages, indices 1 to 3 map to three dots.
        for (int i = 1; i < mViews.size() - 1; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_few), 0, 0, 0);
            if (i == pageIndex) {
                imageView.setImageResource(R.mipmap.banner_point_down);
            } else {
                imageView.setImageResource(R.mipmap.banner_point_up);
            }
            imageView.setLayoutParams(params);
            llPoints.addView(imageView);
        }
    }

    /**
     * 启动定时器
     */
    private void startTask() {
        isTaskRun = true;
        // A new Timer is created on each start, because stopTask cancels the old one and a
        // cancelled Timer cannot schedule again.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only bumps the index; all view work is left to
                // mHandler. An index that passes the end is wrapped by setCurrentItem.
                pageIndex++;
                mHandler.sendEmptyMessage(0);
            }
        };
        // First advance after 5000 ms, then every 5000 ms.
        mTimer.schedule(mTask, 5000, 5000);
    }

    /**
     * 停止定时器
     */
    private void stopTask() {
        isTaskRun = false;
        if (mTimer != null) {
            // Cancelling also discards mTask, so startTask must be called again to resume.
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvPhone) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + gymnasiumInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.tvAddress) {//显示地图
            Intent intent = new Intent(GymnasiumInfoAct.this,MapAct.class);
            // The map screen receives the current venue object, which after notifyData is the
            // detailed one.
            intent.putExtra("GymnasiumInfo", gymnasiumInfo);
            startActivity(intent);
        }
    }
}
