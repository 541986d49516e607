/*
 * Shows a seven-day booking grid of sites and hours for one venue and sport, and collects the
 * cells the user picks into an order. onCreate reads the SportItemInfo and endHour extras,
 * initView builds the date strip and picks today or tomorrow as the first day, and initData
 * requests "venue/site/status" for that day's dateIndex. Success turns the reply into one map per
 * site row, which ScrollAdapter draws and whose cell clicks add to or remove from orders and
 * totalprice. Picking another date clears the grid, orders and total, then requests again; btnOK
 * passes orderConfirmInfo on to OrderConfirm2Act.
 */
package com.misarix.dx.venue.activitys;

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
import com.misarix.dx.act.OrderConfirm2Act;
import com.misarix.dx.data.datainfo.OrderConfirmInfo2;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.act.VenueOrderInformationAct;
import com.misarix.dx.refactoring.data.datainfo.FullCourtSiteStatusInfo;
import com.misarix.dx.refactoring.data.datainfo.SiteListInfo;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rows and the shared header are horizontal CHScrollViews that get registered through addHViews;
 * click handling for the date buttons, the top-bar right button and btnOK runs through the single
 * onClick below.
 */
public class SiteDetailActivity extends BaseAct_CHScrollView {
    /**
     * Venue, sport type, item id and title all come from this extra; when the extra is missing it
     * is replaced by an empty instance and no request is made.
     */
    SportItemInfo sportItemInfo;
    //初始化视图控件
    LinearLayout llTime0;
    LinearLayout llTime1;
    LinearLayout llTime2;
    LinearLayout llTime3;
    LinearLayout llTime4;
    LinearLayout llTime5;
    LinearLayout llTime6;

    /**
     * Used by addTimes to inflate one header label per hour.
     */
    LayoutInflater layoutInflater;
    //日期按钮数组
    View view1[] = new View[7];
    //星期几的TextView控件
    TextView weekTv0;
    TextView weekTv1;
    TextView weekTv2;
    TextView weekTv3;
    TextView weekTv4;
    TextView weekTv5;
    TextView weekTv6;
    //位置对应TextView控件数组
    TextView view2[] = new TextView[7];
    //号数TextView控件
    TextView monthTv0;
    TextView monthTv1;
    TextView monthTv2;
    TextView monthTv3;
    TextView monthTv4;
    TextView monthTv5;
    TextView monthTv6;
    //号数TextView控件数组
    TextView view3[] = new TextView[7];
    //时间选择视图
    LinearLayout llTimes;
    //合计相关控件
    TextView tvTotal;
    TextView btnOK;

    /**
     * Maps a day index 0–6 to 1 when that date button is highlighted and 0 otherwise; onClick
     * reads it to skip restyling a date that is already selected.
     */
    Map<Integer, Integer> stateMap = new HashMap<Integer, Integer>();
    //当前选择
    int currentSelect = 0;
    // 初始选择__循环到第二天的时候用到
    int startSelect = 0;
    //日历对象
    Calendar calendar = Calendar.getInstance();
    //一周7天对应的日期
    Date[] dates;
    //当前选择的日期标识，yyyymmdd——20150808
    String day = "";
    //用于添加订单信息
    ArrayList<SiteListInfo> orders = new ArrayList<>();
    //订单确认对象信息
    OrderConfirmInfo2 orderConfirmInfo = new OrderConfirmInfo2();
    /**
     * Day offset from today (0–6) that is sent as the dateIndex request parameter and stored on
     * orderConfirmInfo.
     */
    Integer dateIndex;//索引号
    /**
     * Holds 0..6, so dateIndexs[i] equals i and the chosen date button's position becomes the
     * request offset directly.
     */
    Integer[] dateIndexs;
    /**
     * Hour of day (0–23) taken from today's date with the "HH" pattern; compared with endHour to
     * decide whether booking starts tomorrow.
     */
    Integer currentHour;
    /**
     * Optional extra; when absent the grid always starts on today.
     */
    Integer endHour;
    private ListView mListView;
    private ScrollAdapter mAdapter;
    // 列头
    CHScrollView headerScroll;
    // 存储数据
    List<Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo>> datas = new ArrayList<>();
    /**
     * Registered for the "IF_Finish" action in onCreate and unregistered in onDestroy.
     */
    MyReceiver mReceiver = new MyReceiver();
    /**
     * Maximum number of cells that orders may hold; both single cells and whole bundles are
     * checked against it before they are added.
     */
    private static final int ORDER_LENGTH = 4;

    /**
     * initView must run before initData, because initData reads day and dateIndex that initView
     * computes and the reply fills the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gymnasiumorder2);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        layoutInflater = this.getLayoutInflater();
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "SportItemInfo" key, both sportItemInfo and endHour stay null.
        if (bundle != null)
            if (bundle.containsKey("SportItemInfo")) {
                sportItemInfo = (SportItemInfo) bundle.get("SportItemInfo");
                // A missing "endHour" key leaves endHour null, which initView treats as "start on
                // today".
                endHour = (Integer) bundle.get("endHour");
            }
        initView();
        // The request is only sent when a SportItemInfo was passed; otherwise the grid stays
        // empty.
        if (sportItemInfo != null) {
            orderConfirmInfo.id = sportItemInfo.itemid;
            orderConfirmInfo.sportType = sportItemInfo.sporttype;
            orderConfirmInfo.venueID = sportItemInfo.venueid;

            setData();
            initData();
        } else {
            sportItemInfo = new SportItemInfo();
        }

        // buytype is set to 1 for every order started from this screen, whether or not data was
        // loaded.
        orderConfirmInfo.buytype = 1;
        // The receiver listens for the "IF_Finish" broadcast action for the whole life of the
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IF_Finish");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The receiver is removed after super.onDestroy; an IllegalArgumentException whose message
     * says the receiver was not registered is ignored, and any other one is rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                this.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }
    }

    /**
     * Only the top-bar title is filled from sportItemInfo here.
     */
    void setData() {
        topBar.setTitle(sportItemInfo.itemname);

    }

    /**
     * Binds the seven date buttons into view1, view2 and view3 so that index i always refers to
     * today plus i days, then decides which date is selected first.
     */
    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        // The right top-bar button carries this activity as its listener; onClick opens
        // VenueOrderInformationAct when it sees the vRight id.
        topBar.setRight("", R.mipmap.venes_btn_order_information, this);

        llTime0 = (LinearLayout) findViewById(R.id.llTime0);
        llTime1 = (LinearLayout) findViewById(R.id.llTime1);
        llTime2 = (LinearLayout) findViewById(R.id.llTime2);
        llTime3 = (LinearLayout) findViewById(R.id.llTime3);
        llTime4 = (LinearLayout) findViewById(R.id.llTime4);
        llTime5 = (LinearLayout) findViewById(R.id.llTime5);
        llTime6 = (LinearLayout) findViewById(R.id.llTime6);
        // Keeping the buttons in an array lets onClick find the tapped date by comparing ids in a
        // loop.
        view1[0] = llTime0;
        view1[1] = llTime1;
        view1[2] = llTime2;
        view1[3] = llTime3;
        view1[4] = llTime4;
        view1[5] = llTime5;
        view1[6] = llTime6;

        weekTv0 = (TextView) findViewById(R.id.weekTv0);
        weekTv1 = (TextView) findViewById(R.id.weekTv1);
        weekTv2 = (TextView) findViewById(R.id.weekTv2);
        weekTv3 = (TextView) findViewById(R.id.weekTv3);
        weekTv4 = (TextView) findViewById(R.id.weekTv4);
        weekTv5 = (TextView) findViewById(R.id.weekTv5);
        weekTv6 = (TextView) findViewById(R.id.weekTv6);

        view2[0] = weekTv0;
        view2[1] = weekTv1;
        view2[2] = weekTv2;
        view2[3] = weekTv3;
        view2[4] = weekTv4;
        view2[5] = weekTv5;
        view2[6] = weekTv6;

        monthTv0 = (TextView) findViewById(R.id.monthTv0);
        monthTv1 = (TextView) findViewById(R.id.monthTv1);
        monthTv2 = (TextView) findViewById(R.id.monthTv2);
        monthTv3 = (TextView) findViewById(R.id.monthTv3);
        monthTv4 = (TextView) findViewById(R.id.monthTv4);
        monthTv5 = (TextView) findViewById(R.id.monthTv5);
        monthTv6 = (TextView) findViewById(R.id.monthTv6);

        view3[0] = monthTv0;
        view3[1] = monthTv1;
        view3[2] = monthTv2;
        view3[3] = monthTv3;
        view3[4] = monthTv4;
        view3[5] = monthTv5;
        view3[6] = monthTv6;
        // 展示时间
        llTimes = (LinearLayout) findViewById(R.id.llTimes);
        //总价
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        //下单
        btnOK = (TextView) findViewById(R.id.btnOK);
        // 共同区域
        headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);
        // The column header scroll view is put in the same mHScrollViews list that each row's
        // scroll view is added to in getView.
        addHViews(headerScroll);
        mListView = (ListView) findViewById(R.id.hlistview_scroll_list);
        // Each row is a map keyed by StrUtil.col_from; the first key holds the site name and the
        // remaining keys hold one hour cell each, bound to the views listed in StrUtil.col_to.
        mAdapter = new ScrollAdapter(this, datas, R.layout.item_gymnasium_time, StrUtil.col_from, StrUtil.col_to);
        mListView.setAdapter(mAdapter);

        // Fills dates with today and the next six days by advancing the calendar one day per slot;
        // the calendar ends one day past the last date and is not read again here.
        calendar.setTime(new Date());
        dates = new Date[7];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
        }

        // day and currentHour both come from dates[0], the moment the screen was built.
        day = StrUtil.getDate("yyyyMMdd", dates[0]);
        currentHour = Integer.valueOf(StrUtil.getDate("HH", dates[0]));
        // Each button shows a weekday label and the two-digit day of the month for its date.
        for (int i = 0; i < dates.length; i++) {

            view2[i].setText(StrUtil.getWeekOfDate(dates[i], 1));
            view3[i].setText(StrUtil.getDate("dd", dates[i]));
        }

        // Each date button sends its clicks to onClick, which matches them by view id.
        for (int i = 0; i < view1.length; i++) {
            view1[i].setOnClickListener(this);
        }

        dateIndexs = new Integer[7];
        for (int i = 0; i < dateIndexs.length; i++) {
            dateIndexs[i] = i;
        }
        //当前点已到最后一个时间段时从第二天开始
        if (endHour != null && currentHour >= (endHour - 1)) {
            day = StrUtil.getDate("yyyyMMdd", dates[1]);
            // When starting on tomorrow, startSelect 1 also makes onClick ignore taps on today's
            // button.
            dateIndex = dateIndexs[1];//索引号
            currentSelect = 1;
            startSelect = 1;
        } else {
            dateIndex = dateIndexs[0];//索引号
            currentSelect = 0;
            startSelect = 0;
        }

        // Marks the starting date in stateMap and styles it; since currentSelect is only 0 or 1
        // here, the two branches style weekTv0/monthTv0 or weekTv1/monthTv1 directly.
        for (int i = 0; i < 7; i++) {
            if (i == currentSelect) {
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
            } else {
                stateMap.put(i, 0);
            }
        }
        // btnOK shares onClick with the date buttons and is reached only when no date button id
        // matched.
        btnOK.setOnClickListener(this);
    }

    /**
     * 加载场地状态
     */
    void initData() {
        // The booking date and day offset are copied onto orderConfirmInfo before the request, so
        // the confirm screen gets the date of the grid being shown.
        showDialog();
        orderConfirmInfo.booktime = day;
        orderConfirmInfo.dateIndex = dateIndex;

        // Starts from the map ZhUtils.getLoginRequestMap(false) returns and adds venue, sport type
        // and day offset; the reply arrives in Success with action 1.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("venueID", sportItemInfo.venueid + "");
        map.put("sportType", sportItemInfo.sporttype + "");
        map.put("dateIndex", dateIndex + "");
        okHttpActionHelper.get(1, "venue/site/status", map, SiteDetailActivity.this);


    }


    /**
     * Runs when a different date is picked; everything tied to the previous date is reset before
     * the new request.
     */
    void refreshData() {

        // The old rows are removed and the list is redrawn empty, so cells of the previous date
        // cannot be clicked while the new request runs.
        datas.clear();
        mAdapter.notifyDataSetChanged();
        // addTimes appends hour labels, so without this the header would repeat the previous day's
        // hours.
        llTimes.removeAllViews();
        orders.clear();
        // Selections do not carry across dates, so the total and the order list restart at zero.
        totalprice = 0;
        tvTotal.setText("0" + "元");
        initData();
    }

    /**
     * Handles date buttons first, then btnOK and the right top-bar button; a date click returns
     * early so it never reaches the other branches.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // currentSelect is set to 0 here, so Success shows its "booking for tomorrow" dialog only
        // for the load started by initView.
        currentSelect = 0;
        // The loop starts at startSelect, so when booking starts tomorrow today's button finds no
        // match and the click falls through to the id checks below, where it does nothing.
        for (int i = startSelect; i < view1.length; i++) {
            if (view1[i].getId() == v.getId()) {
                // Restyling only happens when the tapped date is not already highlighted; the
                // tapped date is enlarged and circled, and all six others are shrunk and greyed.
                if (stateMap.get(i) == 0) {
                    view2[i].setTextColor(getResources().getColor(R.color._fdbf9a));
                    view2[i].setTextSize(13);
                    view3[i].setBackgroundResource(R.drawable.shape_bg_circle);
                    view3[i].setTextSize(13);
                    view3[i].setTextColor(getResources().getColor(R.color.white));
                    stateMap.put(i, 1);
                    for (int j = 0; j < 7; j++) {
                        if (j != i) {
                            view2[j].setTextColor(getResources().getColor(R.color._c4c3c2));
                            view2[j].setTextSize(10);
                            view3[j].setBackgroundResource(0);
                            view3[j].setTextSize(10);
                            view3[j].setTextColor(getResources().getColor(R.color._c4c3c2));
                            stateMap.put(j, 0);
                        }
                    }
                }
                // Data is reloaded only when the tapped date differs from day; tapping the current
                // date again sends no request.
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
            // An empty order list blocks confirmation with a "please choose a site" toast.
            if (orders.size() <= 0) {
                ZhUtils.ToastUtils.MyToast(SiteDetailActivity.this, "请选择场地");
                return;
            }
            // orderConfirmInfo already holds venue, sport, date, dateIndex and siteList, which the
            // cell click handler keeps in step with orders.
            Intent intent = new Intent(SiteDetailActivity.this, OrderConfirm2Act.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("OrderConfirmInfo", orderConfirmInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.vRight) {

            Intent intent = new Intent(SiteDetailActivity.this, VenueOrderInformationAct.class);
            startActivity(intent);
        }
    }

    /**
     * 加载时间
     *
     * @param hoursInfoList
     */
    private void addTimes(List<Integer> hoursInfoList) {
        // Each hour number from the reply becomes one label such as "9:00", appended in the order
        // given.
        for (int i = 0; i < hoursInfoList.size(); i++) {
            int index = hoursInfoList.get(i);
            View view = layoutInflater.inflate(R.layout.item_gymnasium_toptime, null);
            TextView tv0 = (TextView) view.findViewById(R.id.tvMsg);
            tv0.setText(index + ":00");
            llTimes.addView(view);
        }
    }

    /**
     * 添加头部和内容 加入
     */

    public void addHViews(final CHScrollView hScrollView) {
        // Adds the view to mHScrollViews, which holds the header and every row scroll view created
        // in getView.
        mHScrollViews.add(hScrollView);
    }

    /**
     * Running sum of the prices of selected cells; it is raised and lowered as cells are toggled
     * and reset in refreshData.
     */
    double totalprice;

    /**
     * Only action 1, the site status request from initData, is handled; other action codes are
     * ignored.
     */
    @Override
    protected void Success(int action, JSONObject object) {
        switch (action) {
            case 1:
                // The payload under "infobean" is re-serialized and parsed into
                // FullCourtSiteStatusInfo, which supplies the hour list and one SiteStatusList per
                // site.
                JSONObject json = object.getJSONObject("infobean");
                FullCourtSiteStatusInfo fullCourtSiteStatusInfo = JSON.parseObject(json.toJSONString(), FullCourtSiteStatusInfo.class);
                List<FullCourtSiteStatusInfo.SiteStatusList> siteStatusLists = fullCourtSiteStatusInfo.getSiteLines();
                List<Integer> hours = fullCourtSiteStatusInfo.getHours();
                // Header labels are added before rows are built; both come from the same reply.
                addTimes(hours);
                //设置到一个MAP中

                for (int i = 0; i < siteStatusLists.size(); i++) {
                    // Per site, grid cells are indexed by the key "h" plus the hour, e.g. hour 9
                    // becomes "h9", so they can be looked up by the column keys in
                    // StrUtil.col_from.
                    Map<String, Double> prices = new HashMap<>();
                    Map<String, Integer> siteStatus = new HashMap<>();
                    Map<String, Long> groupId = new HashMap<>();
                    Map<String, String> groupIndex = new HashMap<>();
                    for (int j = 0; j < siteStatusLists.get(i).getSiteGrids().size(); j++) {
                        Double price = siteStatusLists.get(i).getSiteGrids().get(j).getFullCourtPrice();
                        prices.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), price);

                        Integer sstatus = siteStatusLists.get(i).getSiteGrids().get(j).getSiteStatus();
                        siteStatus.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), sstatus);

                        Long bundleSettingID = siteStatusLists.get(i).getSiteGrids().get(j).getBundleSettingID();
                        groupId.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), bundleSettingID);
                        String bundleIndex = siteStatusLists.get(i).getSiteGrids().get(j).getBundleIndex();
                        groupIndex.put("h" + siteStatusLists.get(i).getSiteGrids().get(j).getHour().intValue(), bundleIndex);
                    }
                    // The row map always has an entry for every key in StrUtil.col_from, so
                    // getView never finds a missing cell; hours the site has no grid for get an
                    // empty SiteInfo instead.
                    Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> mss = new HashMap<>();

                    FullCourtSiteStatusInfo.SiteStatusList.SiteInfo gymnasiumOrderTableInfo = new FullCourtSiteStatusInfo.SiteStatusList.SiteInfo();
                    gymnasiumOrderTableInfo.setSiteName(siteStatusLists.get(i).getSiteName());

                    // The first column key carries only the site name, which getView shows as the
                    // row label.
                    mss.put(StrUtil.col_from[0], gymnasiumOrderTableInfo);
                    for (int j = 1; j < StrUtil.col_from.length; j++) {
                        FullCourtSiteStatusInfo.SiteStatusList.SiteInfo infoTemp = new FullCourtSiteStatusInfo.SiteStatusList.SiteInfo();
                        // Example: a site with grids only at hours 9 and 10 gets hasValue true for
                        // "h9" and "h10" and hasValue false for any other column key, which
                        // getView hides.
                        if (prices.containsKey(StrUtil.col_from[j])) {
                            infoTemp.setFullCourtPrice(prices.get(StrUtil.col_from[j]));
                            infoTemp.setSiteStatus(siteStatus.get(StrUtil.col_from[j]));
                            infoTemp.setBundleSettingID(groupId.get(StrUtil.col_from[j]));
                            infoTemp.setBundleIndex(groupIndex.get(StrUtil.col_from[j]));
                            infoTemp.setSiteID(siteStatusLists.get(i).getSiteID());
                            // The hour comes from the column key ("h" + hour); order entries and
                            // their removal both use it.
                            infoTemp.setHour(Integer.valueOf(StrUtil.col_from[j].replace("h", "")));
                            infoTemp.hasValue = true;
                        } else
                            infoTemp.hasValue = false;
                        mss.put(StrUtil.col_from[j], infoTemp);
                    }
                    // Rows keep the order of the site lines in the reply, which is also the order
                    // changStatus and findSitesByGroupId scan.
                    datas.add(mss);
                }
                mAdapter.notifyDataSetChanged();
                // Only the first load after opening can see currentSelect 1, because onClick
                // resets it to 0; the dialog names tomorrow's month and day.
                if (currentSelect == 1) {
                    new AlertDialog.Builder(SiteDetailActivity.this)
                            .setMessage("您现在预订的是明天 " + StrUtil.getDate("MM-dd", dates[1]) + " 的场地，请看仔细哦")
                            .setPositiveButton("我知道了", null).show();
                }
                break;
        }

    }

    /**
     * Failed requests and exceptions are not handled here, so the grid stays as refreshData or
     * initView left it.
     */
    @Override
    protected void Failed(int action, int failed) {

    }

    @Override
    protected void Exception(int action, String ex) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * Binds each row map to its TextViews and owns the click logic that toggles cells, updates
     * orders and totalprice, and redraws the list.
     */
    class ScrollAdapter extends SimpleAdapter {

        /**
         * Same list instance as the activity's datas, so rows added in Success and cleared in
         * refreshData are what this adapter draws.
         */
        private List<? extends Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo>> datas;
        private int res;
        private String[] from;
        private int[] to;
        private Context context;

        /**
         * from and to are kept so the adapter can walk columns itself; SimpleAdapter's own binding
         * is not used because getView is overridden.
         */
        public ScrollAdapter(Context context, List<? extends Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.context = context;
            datas = data;
            res = resource;
            this.from = from;
            this.to = to;
        }

        //根据绑定组Id改变状态,当前后边值应该是与选择的一致
        public void changStatus(long groupId, String groupIndex, boolean checkStatus) {
            // The part before the comma in groupIndex is the bundle's cell count; example: "3,1"
            // gives totle 3.
            int totle = Integer.parseInt(groupIndex.split(",")[0]);
            int count = 0;
            // Scans rows top to bottom and columns left to right, setting isCheck on cells whose
            // bundle id equals groupId until totle of them have been changed.
            for (int i = 0; i < datas.size(); i++) {
                if (count < totle) {
                    Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> map = datas.get(i);
                    for (int j = 0; j < to.length; j++) {
                        FullCourtSiteStatusInfo.SiteStatusList.SiteInfo gymnasiumOrderTableInfo = map.get(from[j]);
                        if (gymnasiumOrderTableInfo != null) {
                            // getBundleSettingID returns a Long; comparing it with the primitive
                            // groupId unboxes it, so values are compared rather than references,
                            // and the null check guards that unboxing.
                            if (gymnasiumOrderTableInfo.getBundleSettingID() != null)
                                if (gymnasiumOrderTableInfo.getBundleSettingID() == groupId) {
                                    count++;
                                    gymnasiumOrderTableInfo.setCheck(checkStatus);
                                    // This break only leaves the column loop; the next row then
                                    // sees count >= totle and stops the row loop.
                                    if (count >= totle)
                                        break;
                                }
                        }
                    }
                } else
                    break;
            }
        }

        //根据绑定组ID得到当前的场地，用来计算总价格

        public List<FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> findSitesByGroupId(long groupId, String groupIndex) {
            // Collects the same cells changStatus walks, in the same scan order and stopping at
            // the same count, so add and remove work on one set of cells.
            List<FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> sites = new ArrayList<>();
            // Example: groupIndex "2,0" means only the first two matching cells are returned, even
            // if more cells share the id.
            int totle = Integer.parseInt(groupIndex.split(",")[0]);
            int count = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (count < totle) {
                    Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> map = datas.get(i);
                    for (int j = 0; j < to.length; j++) {
                        FullCourtSiteStatusInfo.SiteStatusList.SiteInfo gymnasiumOrderTableInfo = map.get(from[j]);
                        if (gymnasiumOrderTableInfo != null) {
                            if (gymnasiumOrderTableInfo.getBundleSettingID() != null)
                                if (gymnasiumOrderTableInfo.getBundleSettingID() == groupId) {
                                    count++;
                                    sites.add(gymnasiumOrderTableInfo);
                                    if (count >= totle)
                                        return sites;
                                }
                        }
                    }
                } else
                    break;
            }
            return sites;
        }

        /**
         * Reuses convertView when given; a new view gets its row scroll view registered and an
         * array of its column views stored as the tag, so later binds skip findViewById.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(context).inflate(res, null);
                addHViews((CHScrollView) v.findViewById(R.id.chsvItem));
                // holders[i] lines up with to[i] and from[i], so column i of the view shows the
                // cell stored under from[i].
                View[] holders = new View[to.length];
                for (int i = 0; i < to.length; i++) {
                    View tv = v.findViewById(to[i]);
                    holders[i] = tv;
                }
                v.setTag(holders);
            }
            // Every column is rebound on each call, because a reused view may still show another
            // row's text, colour or background.
            View[] holders = (View[]) v.getTag();
            int len = holders.length;
            for (int i = 0; i < len; i++) {
                TextView tv = (TextView) holders[i];
                Map<String, FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> map = datas.get(position);
                final FullCourtSiteStatusInfo.SiteStatusList.SiteInfo gymnasiumOrderTableInfo = map.get(from[i]);
                if (gymnasiumOrderTableInfo != null) {
                    // Column 0 shows the site name; other columns show a cell only when hasValue
                    // is true and are hidden otherwise.
                    if (i == 0) {
                        tv.setText(gymnasiumOrderTableInfo.getSiteName());
                    } else {
                        if (gymnasiumOrderTableInfo.hasValue == true) {
                            tv.setVisibility(View.VISIBLE);
                            // Status 0 means bookable and shows the price or "免费" for a price of
                            // 0; any other status shows "已订" in grey with no background.
                            if (gymnasiumOrderTableInfo.getSiteStatus() == 0) {
                                if (gymnasiumOrderTableInfo.getFullCourtPrice() == 0) {
                                    tv.setText("免费");
                                    tv.setTextColor(getResources().getColor(R.color._1d1d26));
                                } else {
                                    tv.setText(ZhUtils.keep2Double(gymnasiumOrderTableInfo.getFullCourtPrice()));
                                    tv.setTextColor(getResources().getColor(R.color._1d1d26));
                                }
                            } else {
                                tv.setText("已订");
                                tv.setBackgroundResource(0);
                                tv.setTextColor(getResources().getColor(R.color._c4c3c2));
                            }
                        } else
                            tv.setVisibility(View.GONE);
                    }
                    //添加背景颜色
                    if (i > 0 && gymnasiumOrderTableInfo.hasValue && gymnasiumOrderTableInfo.getSiteStatus() == 0) {

                        // Free cells get a background that depends on selection and bundling; a
                        // cell without a bundle id is a single plain or filled box.
                        if (gymnasiumOrderTableInfo.isCheck) {
                            if (gymnasiumOrderTableInfo.getBundleSettingID() == null) {
                                tv.setBackgroundResource(R.drawable.solid_button);
                                tv.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                // bundleIndex "total,index" gives the cell's place in its bundle;
                                // example: "3,0" draws a left end, "3,2" a right end and "3,1" a
                                // middle piece.
                                int totle = Integer.parseInt(gymnasiumOrderTableInfo.getBundleIndex().split(",")[0]);
                                int index = Integer.parseInt(gymnasiumOrderTableInfo.getBundleIndex().split(",")[1]);
                                if (index == 0) {
                                    tv.setBackgroundResource(R.drawable.solid_left_selected);
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                } else if ((totle - 1) == index) {
                                    tv.setBackgroundResource(R.drawable.solid_right_selected);
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    tv.setBackgroundResource(R.drawable.solid_line_selected);
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                }
                            }

                        } else {
                            if (gymnasiumOrderTableInfo.getBundleSettingID() == null) {
                                tv.setBackgroundResource(0);
                                tv.setTextColor(getResources().getColor(R.color._1d1d26));
                            } else {
                                int totle = Integer.parseInt(gymnasiumOrderTableInfo.getBundleIndex().split(",")[0]);
                                int index = Integer.parseInt(gymnasiumOrderTableInfo.getBundleIndex().split(",")[1]);
                                if (index == 0) {
                                    tv.setBackgroundResource(R.drawable.empty_left_unselect);
                                    tv.setTextColor(getResources().getColor(R.color._1d1d26));
                                } else if ((totle - 1) == index) {
                                    tv.setBackgroundResource(R.drawable.empty_right_unselect);
                                    tv.setTextColor(getResources().getColor(R.color._1d1d26));
                                } else {
                                    tv.setBackgroundResource(R.drawable.empty_line_unselect);
                                    tv.setTextColor(getResources().getColor(R.color._1d1d26));
                                }
                            }
                        }

                    }

                    // The column index is copied to a final local so the click listener can tell
                    // the name column (0) from hour cells.
                    final int index = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clicks do nothing on the name column or on booked cells.
                            if (index != 0 && gymnasiumOrderTableInfo.getSiteStatus() == 0) {
                                //判断是否绑定在一起
                                if (gymnasiumOrderTableInfo.getBundleSettingID() == null) {
                                    // The limit check only applies when selecting; deselecting is
                                    // always allowed, even with orders full.
                                    if (!gymnasiumOrderTableInfo.isCheck && orders.size() >= ORDER_LENGTH) {
                                        ZhUtils.ToastUtils.MyToast(SiteDetailActivity.this, "预订数量不得超过" + ORDER_LENGTH + "个");
                                        return;
                                    } else {
                                        // For a single cell, isCheck is flipped first, so the
                                        // branch below follows the new state.
                                        gymnasiumOrderTableInfo.isCheck = !gymnasiumOrderTableInfo.isCheck;
                                        //直接加入或者减掉
                                        if (gymnasiumOrderTableInfo.isCheck) {
                                            // A selected cell adds its price and an order entry
                                            // holding its site id and hour.
                                            totalprice = totalprice + gymnasiumOrderTableInfo.getFullCourtPrice();
                                            SiteListInfo siteListInfo = new SiteListInfo();
                                            siteListInfo.setSiteID(gymnasiumOrderTableInfo.getSiteID());
                                            siteListInfo.setHour(gymnasiumOrderTableInfo.getHour());
                                            orders.add(siteListInfo);
                                        } else {
                                            // Deselecting subtracts the price and removes every
                                            // order entry whose hour and site id both match this
                                            // cell.
                                            totalprice = totalprice - gymnasiumOrderTableInfo.getFullCourtPrice();
                                            SiteListInfo siteListInfo = new SiteListInfo();
                                            siteListInfo.setSiteID(gymnasiumOrderTableInfo.getSiteID());
                                            siteListInfo.setHour(gymnasiumOrderTableInfo.getHour());
                                            // Removal goes through the iterator because removing
                                            // from orders inside a for-each loop would throw
                                            // ConcurrentModificationException.
                                            for (Iterator<SiteListInfo> i = orders.iterator(); i.hasNext(); ) {
                                                SiteListInfo s = i.next();
                                                if (s.getHour().equals(siteListInfo.getHour()) && s.getSiteID().equals(siteListInfo.getSiteID()))
                                                    i.remove();
                                            }

                                        }

                                        // orderConfirmInfo shares the orders list, so later
                                        // changes to orders are seen by the confirm screen.
                                        orderConfirmInfo.siteList = orders;

                                        // Any total that is not above zero is shown as "0元".
                                        if (totalprice > 0)
                                            tvTotal.setText(StrUtil.getFloatStr((float) totalprice) + "元");
                                        else
                                            tvTotal.setText("0" + "元");
                                    }
                                } else {
                                    //绑定的场地整体选中或取消
                                    if (!gymnasiumOrderTableInfo.isCheck) {
                                        // Before selecting a bundle, its whole size is checked;
                                        // example: with 2 orders and a 3-cell bundle, 2 + 3 = 5
                                        // exceeds 4 and the click is refused.
                                        int totleCount = Integer.parseInt(gymnasiumOrderTableInfo.getBundleIndex().split(",")[0]);
                                        if ((orders.size() + totleCount) > ORDER_LENGTH || orders.size() >= ORDER_LENGTH) {
                                            ZhUtils.ToastUtils.MyToast(SiteDetailActivity.this, "预订数量不得超过" + ORDER_LENGTH + "个");
                                            return;
                                        }
                                    }

                                    // All cells of the bundle are set to the opposite of the
                                    // clicked cell's state; isCheck is read again below, so the
                                    // branch follows the new state when the clicked cell is among
                                    // the changed cells.
                                    changStatus(gymnasiumOrderTableInfo.getBundleSettingID(), gymnasiumOrderTableInfo.getBundleIndex(),
                                            !gymnasiumOrderTableInfo.isCheck);
                                    //添加或者删除
                                    if (gymnasiumOrderTableInfo.isCheck) {
                                        // Each cell of the bundle adds its price and one order
                                        // entry, so a 3-cell bundle adds three entries.
                                        List<FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> sitesByGroupId = findSitesByGroupId(gymnasiumOrderTableInfo.getBundleSettingID(), gymnasiumOrderTableInfo.getBundleIndex());
                                        for (int i = 0; i < sitesByGroupId.size(); i++) {
                                            FullCourtSiteStatusInfo.SiteStatusList.SiteInfo siteInfo = sitesByGroupId.get(i);
                                            totalprice = totalprice + siteInfo.getFullCourtPrice();
                                            SiteListInfo siteListInfo = new SiteListInfo();
                                            siteListInfo.setSiteID(siteInfo.getSiteID());
                                            siteListInfo.setHour(siteInfo.getHour());
                                            orders.add(siteListInfo);
                                        }
                                    } else {
                                        // Removing a bundle subtracts each cell's price and drops
                                        // the order entries that match each cell's hour and site
                                        // id.
                                        List<FullCourtSiteStatusInfo.SiteStatusList.SiteInfo> sitesByGroupId = findSitesByGroupId(gymnasiumOrderTableInfo.getBundleSettingID(), gymnasiumOrderTableInfo.getBundleIndex());
                                        for (int i = 0; i < sitesByGroupId.size(); i++) {
                                            FullCourtSiteStatusInfo.SiteStatusList.SiteInfo siteInfo = sitesByGroupId.get(i);
                                            totalprice = totalprice - siteInfo.getFullCourtPrice();
                                            SiteListInfo siteListInfo = new SiteListInfo();
                                            siteListInfo.setSiteID(siteInfo.getSiteID());
                                            siteListInfo.setHour(siteInfo.getHour());
                                            for (Iterator<SiteListInfo> i1 = orders.iterator(); i1.hasNext(); ) {
                                                SiteListInfo s = i1.next();
                                                if (s.getHour().equals(siteListInfo.getHour()) && s.getSiteID().equals(siteListInfo.getSiteID()))
                                                    i1.remove();
                                            }

                                        }
                                    }
                                    // The total shown and orderConfirmInfo.siteList are refreshed
                                    // the same way as for single cells.
                                    orderConfirmInfo.siteList = orders;
                                    if (totalprice > 0)
                                        tvTotal.setText(StrUtil.getFloatStr((float) totalprice) + "元");
                                    else
                                        tvTotal.setText("0" + "元");
                                }
                                // The whole list is redrawn because a bundle can change cells in
                                // other rows than the one clicked.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            // Returns the bound view; rows whose cells were null keep the views untouched.
            return v;
        }
    }

    /**
     * Joins String.valueOf of each order entry with commas into orderConfirmInfo.detailids;
     * example: three entries give "a,b,c" with no trailing comma.
     */
    private void setDetailIds() {
        String s = "";
        for (int i = 0; i < orders.size(); i++) {
            // The last entry is appended without a comma; an empty order list leaves detailids as
            // an empty string.
            if (i == orders.size() - 1)
                s += String.valueOf(orders.get(i));
            else
                s += String.valueOf(orders.get(i)) + ",";
        }
        orderConfirmInfo.detailids = s;
    }
}
