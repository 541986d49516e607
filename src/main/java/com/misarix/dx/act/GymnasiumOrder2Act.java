/*
 * Lets the user pick a day within the coming week, shows a grid of venue sites against hours with
 * each cell's price or booked state, and collects up to ORDER_LENGTH chosen site/hour cells into
 * an OrderConfirmInfo2. onCreate reads the sport item and end hour, initView builds the seven-day
 * strip and picks the default day, and initData asks the server for that day's site status.
 * Success turns the reply into one row map per site, which ScrollAdapter draws and toggles on tap.
 * The taps update orders, totalprice and the total label. Choosing another day clears all of that
 * state and requests again. The confirm button passes orderConfirmInfo to OrderConfirm2Act.
 */
package com.misarix.dx.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_CHScrollView;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.GymnasiumOrderTableInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo2;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.act.VenueOrderInformationAct;
import com.misarix.dx.refactoring.data.datainfo.FullCourtSiteStatusInfo;
import com.misarix.dx.refactoring.data.datainfo.SiteListInfo;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GymnasiumOrder2Act extends BaseAct_CHScrollView {
    private static final int ORDER_LENGTH = 4;//最多预订4个场地
    TextView monthTv0, monthTv1, monthTv2, monthTv3, monthTv4, monthTv5, monthTv6;
    TextView weekTv0, weekTv1, weekTv2, weekTv3, weekTv4, weekTv5, weekTv6;
    LinearLayout llTime0, llTime1, llTime2, llTime3, llTime4, llTime5, llTime6;
    View[] dayViews = new View[7];
    TextView[] weekTvs = new TextView[7];
    TextView[] monthTvs = new TextView[7];
    LinearLayout llTimes;
    /**
     * Day index 0-6 to 1 for the highlighted day in the strip and 0 for the rest; onClick restyles
     * a day only when its entry is 0.
     */
    Map<Integer, Integer> stateMap = new HashMap<Integer, Integer>();
    /**
     * 1 only when the page opens on tomorrow; onClick resets it to 0 on any click, so the
     * "tomorrow" dialog in Success can appear only after the first load.
     */
    int currentSelect = 0;
    /**
     * First day index that onClick accepts; 1 makes today unselectable once it is too late to
     * book.
     */
    int startSelect = 0;
    Calendar calendar = Calendar.getInstance();
    /**
     * Today and the six following days, filled in initView.
     */
    Date[] dates;
    String day = "";//当前选中的日期
    TextView tvTotal;
    double totalprice;


    TextView btnOK;

    SportItemInfo sportItemInfo;

    Integer currentHour;
    Integer endHour;
    /**
     * Day offset 0-6 sent as the request's dateIndex parameter and stored in orderConfirmInfo.
     */
    Integer dateIndex;
    Integer[] dateIndexs;

    /**
     * Chosen cells as site ID plus hour; the same list object is handed to
     * orderConfirmInfo.siteList, so clearing it also empties the order.
     */
    ArrayList<SiteListInfo> orders = new ArrayList<>();
    /**
     * One map per site row, keyed by StrUtil.col_from: the first key holds the site name, the
     * others one cell per hour column.
     */
    List<Map<String, GymnasiumOrderTableInfo>> datas = new ArrayList<>();

    /**
     * Filled step by step (ids here, day and dateIndex in initData, siteList on taps) and passed
     * whole to the confirm screen.
     */
    OrderConfirmInfo2 orderConfirmInfo = new OrderConfirmInfo2();

    MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gymnasiumorder2);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        layoutInflater = getLayoutInflater();
        Bundle bundle = this.getIntent().getExtras();
        // endHour is read only when the SportItemInfo extra is present; otherwise it stays null
        // and initView never switches to tomorrow.
        if (bundle != null && bundle.containsKey("SportItemInfo")) {
            sportItemInfo = (SportItemInfo) bundle.get("SportItemInfo");
            endHour = (Integer) bundle.get("endHour");
        }

        // initView must run before initData because it chooses day and dateIndex, which initData
        // sends.
        initView();
        if (sportItemInfo != null) {
            orderConfirmInfo.id = sportItemInfo.itemid;
            orderConfirmInfo.sportType = sportItemInfo.sporttype;
            orderConfirmInfo.venueID = sportItemInfo.venueid;
            setData();
            initData();
        } else {
            // Without a sport item no request is made and the grid stays empty; the blank object
            // keeps later field reads from hitting null.
            sportItemInfo = new SportItemInfo();
        }
        orderConfirmInfo.buytype = 1;

        // Listens for the "IF_Finish" broadcast through MyReceiver until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Only the "Receiver not registered" IllegalArgumentException is swallowed; any other
            // one is rethrown.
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


    void setData() {
        topBar.setTitle(sportItemInfo.itemname);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.venes_btn_order_information, this);

        llTime0 = (LinearLayout) findViewById(R.id.llTime0);
        llTime1 = (LinearLayout) findViewById(R.id.llTime1);
        llTime2 = (LinearLayout) findViewById(R.id.llTime2);
        llTime3 = (LinearLayout) findViewById(R.id.llTime3);
        llTime4 = (LinearLayout) findViewById(R.id.llTime4);
        llTime5 = (LinearLayout) findViewById(R.id.llTime5);
        llTime6 = (LinearLayout) findViewById(R.id.llTime6);
        dayViews = new View[]{llTime0, llTime1, llTime2, llTime3, llTime4, llTime5, llTime6};
        weekTv0 = (TextView) findViewById(R.id.weekTv0);
        weekTv1 = (TextView) findViewById(R.id.weekTv1);
        weekTv2 = (TextView) findViewById(R.id.weekTv2);
        weekTv3 = (TextView) findViewById(R.id.weekTv3);
        weekTv4 = (TextView) findViewById(R.id.weekTv4);
        weekTv5 = (TextView) findViewById(R.id.weekTv5);
        weekTv6 = (TextView) findViewById(R.id.weekTv6);
        weekTvs = new TextView[]{weekTv0, weekTv1, weekTv2, weekTv3, weekTv4, weekTv5, weekTv6};
        monthTv0 = (TextView) findViewById(R.id.monthTv0);
        monthTv1 = (TextView) findViewById(R.id.monthTv1);
        monthTv2 = (TextView) findViewById(R.id.monthTv2);
        monthTv3 = (TextView) findViewById(R.id.monthTv3);
        monthTv4 = (TextView) findViewById(R.id.monthTv4);
        monthTv5 = (TextView) findViewById(R.id.monthTv5);
        monthTv6 = (TextView) findViewById(R.id.monthTv6);
        monthTvs = new TextView[]{monthTv0, monthTv1, monthTv2, monthTv3, monthTv4, monthTv5, monthTv6};

        llTimes = (LinearLayout) findViewById(R.id.llTimes);

        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnOK = (TextView) findViewById(R.id.btnOK);

        // The header scroll view joins the same mHScrollViews list that addHViews fills for each
        // row.
        headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);
        mHScrollViews.add(headerScroll);
        mListView = (ListView) findViewById(R.id.hlistview_scroll_list);
        mAdapter = new ScrollAdapter(this, datas, R.layout.item_gymnasium_time,
                StrUtil.col_from, StrUtil.col_to);
        mListView.setAdapter(mAdapter);

        // The shared calendar field is moved forward seven days here, so later code must not
        // expect it to hold today.
        calendar.setTime(new Date());
        dates = new Date[7];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
        }

        day = StrUtil.getDate("yyyyMMdd", dates[0]);
        // Hour of day 0-23 of the moment the page opened.
        currentHour = Integer.valueOf(StrUtil.getDate("HH", dates[0]));

        for (int i = 0; i < dates.length; i++) {
            weekTvs[i].setText(StrUtil.getWeekOfDate(dates[i], 1));
            monthTvs[i].setText(StrUtil.getDate("dd", dates[i]));
        }
        // All seven days get the listener, but onClick only matches indices from startSelect
        // upward.
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setOnClickListener(this);
        }

        dateIndexs = new Integer[7];
        for (int i = 0; i < dateIndexs.length; i++) {
            dateIndexs[i] = i;
        }

        //判断当前时间
        if (endHour != null && currentHour >= endHour - 1) {
            // Reached when endHour is set and the current hour is at or past the hour before it;
            // with endHour 22 this happens from 21:00, and the page opens on tomorrow.
            day = StrUtil.getDate("yyyyMMdd", dates[1]);
            dateIndex = dateIndexs[1];
            currentSelect = 1;
            startSelect = 1;
        } else {
            dateIndex = dateIndexs[0];
            currentSelect = 0;
            startSelect = 0;
        }

        // Highlights the default day. Only index 0 or 1 can be chosen above, so the two branches
        // cover both cases.
        for (int i = 0; i < 7; i++) {
            if (i == currentSelect) {   //设置默认的选定时间
                if (currentSelect == 0) {
                    weekTv0.setTextColor(getResources().getColor(R.color._fdbf9a));
                    weekTv0.setTextSize(13);
                    monthTv0.setBackgroundResource(R.drawable.shape_bg_circle);
                    monthTv0.setTextSize(13);
                    monthTv0.setTextColor(getResources().getColor(R.color.white));
                    stateMap.put(i, 1);
                } else {
                    weekTv1.setTextColor(getResources().getColor(R.color._fdbf9a));
                    weekTv1.setTextSize(13);
                    monthTv1.setBackgroundResource(R.drawable.shape_bg_circle);
                    monthTv1.setTextSize(13);
                    monthTv1.setTextColor(getResources().getColor(R.color.white));
                    stateMap.put(i, 1);
                }
            } else stateMap.put(i, 0);
        }


        btnOK.setOnClickListener(this);
    }

    void initData() {
        // The request carries the last chosen day; booktime and dateIndex are saved first so they
        // match the grid the user sees.
        showDialog();


        orderConfirmInfo.booktime = day;
        orderConfirmInfo.dateIndex = dateIndex;
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("venueID", sportItemInfo.venueid + "");
        map.put("sportType", sportItemInfo.sporttype + "");
        map.put("dateIndex", dateIndex + "");

        // Action id 1 is the case handled in Success.
        okHttpActionHelper.get(1, "venue/site/status", map, this);
    }

    void refreshData() {
        // Success appends rows and hour labels, so the old ones must go before the reload or they
        // would be duplicated. The picked cells and the total are reset too.
        datas.clear();
        mAdapter.notifyDataSetChanged();
        llTimes.removeAllViews();
        orders.clear();
        totalprice = 0;
        tvTotal.setText("0元");
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Cleared on every click, including the confirm button, so a later reload never shows the
        // "tomorrow" dialog again.
        currentSelect = 0;
        // Today is skipped when startSelect is 1. A click on it then matches nothing below and
        // does nothing.
        for (int i = startSelect; i < dayViews.length; i++) {
            if (dayViews[i].getId() == v.getId()) {
                // Restyles only a day that is not already highlighted; every other day is greyed
                // and set to 0.
                if (stateMap.get(i) == 0) {
                    weekTvs[i].setTextColor(getResources().getColor(R.color._fdbf9a));
                    weekTvs[i].setTextSize(13);
                    monthTvs[i].setBackgroundResource(R.drawable.shape_bg_circle);
                    monthTvs[i].setTextSize(13);
                    monthTvs[i].setTextColor(getResources().getColor(R.color.white));
                    stateMap.put(i, 1);
                    for (int j = 0; j < 7; j++) {
                        // The empty statement skips the newly selected day.
                        if (j == i) ;
                        else {
                            weekTvs[j].setTextColor(getResources().getColor(R.color._c4c3c2));
                            weekTvs[j].setTextSize(10);
                            monthTvs[j].setBackgroundResource(0);
                            monthTvs[j].setTextSize(10);
                            monthTvs[j].setTextColor(getResources().getColor(R.color._c4c3c2));
                            stateMap.put(j, 0);
                        }
                    }
                }

                // A reload happens only when the day actually changes, so tapping the current day
                // keeps the picked cells.
                String day_temp = StrUtil.getDate("yyyyMMdd", dates[i]);
                if (!day.equals(day_temp)) {
                    day = day_temp;
                    dateIndex = dateIndexs[i];
                    refreshData();
                }
                return;
            }
        }

        if (v.getId() == R.id.btnOK) {
            // At least one cell must be picked before moving on.
            if (orders.size() <= 0) {
                ToastUtil.showToast("请选择场地");
            } else {
                Intent intent = new Intent(this, OrderConfirm2Act.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("OrderConfirmInfo", orderConfirmInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, VenueOrderInformationAct.class);
            startActivity(intent);
        }
    }

    /**
     * Adds one header label per hour from the server, e.g. 9 becomes "9:00", in the order given.
     */
    private void addTimes(List<Integer> hoursInfoList) {
        for (int i = 0; i < hoursInfoList.size(); i++) {
            int index = hoursInfoList.get(i);
            View view = layoutInflater.inflate(R.layout.item_gymnasium_toptime, null);
            TextView tv0 = (TextView) view.findViewById(R.id.tvMsg);
            tv0.setText(index + ":00");
            llTimes.addView(view);
        }
    }

    private ListView mListView;
    CHScrollView headerScroll;
    LayoutInflater layoutInflater;

    private ScrollAdapter mAdapter;

    /**
     * 添加HScrollView到HScrollViews中
     */
    public void addHViews(final CHScrollView hScrollView) {
        mHScrollViews.add(hScrollView);
    }

    /**
     * Keeps its own copies of data, layout and column mappings because getView draws the cells
     * itself instead of relying on SimpleAdapter's binding.
     */
    class ScrollAdapter extends SimpleAdapter {
        private Context context;
        private List<? extends Map<String, GymnasiumOrderTableInfo>> datas;
        private int res;
        private String[] from;
        private int[] to;

        public ScrollAdapter(Context context, List<? extends Map<String, GymnasiumOrderTableInfo>> data,
                             int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.context = context;
            this.datas = data;
            this.res = resource;
            this.from = from;
            this.to = to;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // New row views are registered for scrolling once and cache their column views in the
            // tag. Recycled views reuse that tag.
            if (v == null) {
                v = LayoutInflater.from(context).inflate(res, null);
                addHViews((CHScrollView) v.findViewById(R.id.chsvItem));
                View[] holders = new View[to.length];
                for (int i = 0; i < to.length; i++) {
                    View tv = v.findViewById(to[i]);
                    holders[i] = tv;
                }
                v.setTag(holders);
            }
            View[] holders = (View[]) v.getTag();
            int len = holders.length;

            for (int i = 0; i < len; i++) {
                final TextView tv = (TextView) holders[i];
                final Map<String, GymnasiumOrderTableInfo> map = datas.get(position);
                final GymnasiumOrderTableInfo gymnasiumOrderTableInfo = map.get(from[i]);
                // A missing column entry leaves the reused view as it was.
                if (gymnasiumOrderTableInfo == null) continue;
                if (i == 0) {
                    tv.setText(gymnasiumOrderTableInfo.name);
                } else {
                    if (gymnasiumOrderTableInfo.hasValue) {
                        tv.setVisibility(View.VISIBLE);
                        // Status 0 means bookable; it shows the price, or "免费" when the price is
                        // 0.
                        if (gymnasiumOrderTableInfo.siteStatus == 0) {
                            if (gymnasiumOrderTableInfo.price == 0) {
                                tv.setText("免费");
                            } else {
                                tv.setText(StrUtil.getFloatStr((float) gymnasiumOrderTableInfo.price));
                            }
                        } else {
                            tv.setText("已订");
                            // Booked cells lose any highlight and turn grey.
                            tv.setBackgroundResource(0);
                            tv.setTextColor(getResources().getColor(R.color._c4c3c2));
                        }
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                    // The style is set in both states because a recycled view may still carry
                    // another cell's highlight.
                    if (i > 0 && gymnasiumOrderTableInfo.hasValue && gymnasiumOrderTableInfo.siteStatus == 0) {//可以预订的场地
                        if (gymnasiumOrderTableInfo.isCheck) {
                            tv.setBackgroundResource(R.drawable.venue_btn_bg_round);
                            tv.setTextColor(getResources().getColor(R.color.white));
                        } else {//恢复到原来的状态
                            tv.setBackgroundResource(0);
                            tv.setTextColor(getResources().getColor(R.color._1d1d26));
                        }
                    }
                }

                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The site name column cannot be selected.
                        if (index == 0) {
                            return;
                        }
                        if (gymnasiumOrderTableInfo.siteStatus == 0) {//可以预订的场地
                            // Unchecking is always allowed, and checking only while fewer than
                            // ORDER_LENGTH cells are picked. With 4 already picked, a fifth tap
                            // shows the toast and changes nothing.
                            if (gymnasiumOrderTableInfo.isCheck || orders.size() < ORDER_LENGTH) {

                            } else {
                                ToastUtil.showToast("预订数量不得超过" + ORDER_LENGTH + "个");
                                return;
                            }
                            gymnasiumOrderTableInfo.isCheck = !gymnasiumOrderTableInfo.isCheck;
                            if (gymnasiumOrderTableInfo.isCheck) {
                                totalprice += gymnasiumOrderTableInfo.price;
                                SiteListInfo siteListInfo = new SiteListInfo();
                                siteListInfo.setSiteID(gymnasiumOrderTableInfo.subjectid);
                                // The hour comes from the column key with "h" removed, so a cell
                                // in column "h9" is stored as hour 9.
                                siteListInfo.setHour(Integer.valueOf(StrUtil.col_from[gymnasiumOrderTableInfo.timeindex].replace("h", "")));
                                orders.add(siteListInfo);
                            } else {
                                totalprice -= gymnasiumOrderTableInfo.price;
                                SiteListInfo siteListInfo = new SiteListInfo();
                                siteListInfo.setSiteID(gymnasiumOrderTableInfo.subjectid);
                                siteListInfo.setHour(Integer.valueOf(StrUtil.col_from[gymnasiumOrderTableInfo.timeindex].replace("h", "")));
                                // Removes every entry with the same hour and site ID, since the
                                // new object is only a lookup key and not the one in the list.
                                for (Iterator<SiteListInfo> i = orders.iterator(); i.hasNext(); ) {
                                    SiteListInfo s = i.next();
                                    if (s.getHour().equals(siteListInfo.getHour()) && s.getSiteID().equals(siteListInfo.getSiteID())) {
                                        i.remove();
                                    }
                                }
                            }
                            orderConfirmInfo.siteList = orders;
                            // The label falls back to "0元" when the sum is not positive.
                            if (totalprice > 0) {
                                tvTotal.setText(StrUtil.getFloatStr((float) totalprice) + "元");
                            } else tvTotal.setText("0元");
                            // Redraws the grid so the tapped cell's highlight follows isCheck.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            return v;
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // Parses the "infobean" object into the site lines and the hour list.
                JSONObject json = object.getJSONObject("infobean");
                FullCourtSiteStatusInfo fullCourtSiteStatusInfo = JSON.parseObject(json.toJSONString(), FullCourtSiteStatusInfo.class);
                List<FullCourtSiteStatusInfo.SiteStatusList> siteStatusLists = fullCourtSiteStatusInfo.getSiteLines();
                List<Integer> hours = fullCourtSiteStatusInfo.getHours();

                // Header labels come straight from the hours list, while grid columns follow
                // StrUtil.col_from.
                addTimes(hours);

                for (int i = 0; i < siteStatusLists.size(); i++) {
                    Map<String, Double> prices = new HashMap<>();
                    Map<String, Integer> siteStatus = new HashMap<>();
                    // For each site, builds lookups from "h"+hour to price and to status, e.g. a
                    // grid at hour 9 fills key "h9".
                    for (int j = 0; j < siteStatusLists.get(i).getSiteGrids().size(); j++) {
                        Double price = siteStatusLists.get(i).getSiteGrids().get(j).getFullCourtPrice();
                        prices.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), price);

                        Integer sstatus = siteStatusLists.get(i).getSiteGrids().get(j).getSiteStatus();
                        siteStatus.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), sstatus);
                    }
                    Map<String, GymnasiumOrderTableInfo> row = new HashMap<>();

                    // 0下标对应name
                    GymnasiumOrderTableInfo gymnasiumOrderTableInfo = new GymnasiumOrderTableInfo();
                    // The name entry sits under the first col_from key so getView's column 0 shows
                    // it.
                    gymnasiumOrderTableInfo.name = siteStatusLists.get(i).getSiteName();
                    row.put(StrUtil.col_from[0], gymnasiumOrderTableInfo);
                    for (int j = 1; j < StrUtil.col_from.length; j++) {
                        GymnasiumOrderTableInfo gymnasiumOrderTableInfo2 = new GymnasiumOrderTableInfo();

                        // A column with no grid for this site is marked hasValue false, and
                        // getView hides it.
                        if (prices.containsKey(StrUtil.col_from[j])) {
                            gymnasiumOrderTableInfo2.price = prices.get(StrUtil.col_from[j]).doubleValue();
                            gymnasiumOrderTableInfo2.siteStatus = siteStatus.get(StrUtil.col_from[j]);
                            gymnasiumOrderTableInfo2.subjectid = siteStatusLists.get(i).getSiteID();
                            gymnasiumOrderTableInfo2.timeindex = j;
                        } else {
                            gymnasiumOrderTableInfo2.hasValue = false;
                        }
                        row.put(StrUtil.col_from[j], gymnasiumOrderTableInfo2);
                    }

                    datas.add(row);
                }
                mAdapter.notifyDataSetChanged();

                // Shown only on the first load when the page opened on tomorrow, to point out the
                // date.
                if (currentSelect == 1) {
                    new AlertDialog.Builder(this).setMessage("您现在预订的是明天 " + StrUtil.getDate("MM-dd", dates[1])
                            + " 的场地，请看仔细哦")
                            .setPositiveButton("我知道了", null).show();
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * Joins the string forms of all picked entries with commas and no trailing comma: three
     * entries give "a,b,c", and none gives "".
     */
    private void setDetailIds() {
        String s = "";
        for (int i = 0; i < orders.size(); i++) {
            if (i == orders.size() - 1) {
                s += String.valueOf(orders.get(i));
            } else s += String.valueOf(orders.get(i)) + ",";
        }
        orderConfirmInfo.detailids = s;
    }
}
