/*
 * Shows step and sleep trends as pager pages for day, week and month, each with a bar chart of
 * step counts and a three-series line chart of sleep durations. onCreate shows a dialog, posts a
 * message that stops it five seconds later, sends the two day requests from initView and wires the
 * check boxes and pager in init. Each response reaches notifyData, which rebuilds that type's
 * label and value arrays and sets a flag. Once both the bar and the line data of a period are in,
 * it appends that period's page and only then requests the next period, so pages arrive in day,
 * week, month order. The check boxes and the pager keep each other in step by page index.
 */
package com.misarix.dx.ring.Act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.Adapter.ViewPagerAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.ReqData.DayBarChartReq;
import com.misarix.dx.ring.Data.ReqData.DayLineChartReq;
import com.misarix.dx.ring.Data.ReqData.MonthBarChartReq;
import com.misarix.dx.ring.Data.ReqData.MonthLineChartReq;
import com.misarix.dx.ring.Data.ReqData.WeekBarChartReq;
import com.misarix.dx.ring.Data.ReqData.WeekLineChartReq;
import com.misarix.dx.ring.Data.RetData.DayBarChartRet;
import com.misarix.dx.ring.Data.RetData.DayLineChartRet;
import com.misarix.dx.ring.Data.RetData.MonthBarChartRet;
import com.misarix.dx.ring.Data.RetData.MonthLineChartRet;
import com.misarix.dx.ring.Data.RetData.WeekBarChartRet;
import com.misarix.dx.ring.Data.RetData.WeekLineChartRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.DXChartData;
import com.misarix.dx.ring.info.DXLineChartData;
import com.misarix.dx.ring.info.DayBarChartInfo;
import com.misarix.dx.ring.info.DayLineChartInfo;
import com.misarix.dx.ring.info.MonthBarChartInfo;
import com.misarix.dx.ring.info.MonthLineChartInfo;
import com.misarix.dx.ring.info.WeekBarChartInfo;
import com.misarix.dx.ring.info.WeekLineChartInfo;
import com.misarix.dx.ring.view.DXBarChartView;
import com.misarix.dx.ring.view.DXLineChartView;

import java.util.ArrayList;
import java.util.List;

public class TrendAct extends BaseAct {

    /**
     * Message code the handler treats as the signal to call stopDialog; any other what value is
     * ignored.
     */
    public static final int STOP_DIALOG = 0x34;
    /**
     * Built with no looper argument while the activity is created, so handleMessage runs on that
     * thread's looper; it reacts only to STOP_DIALOG.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_DIALOG:
                    stopDialog();
                    break;
            }
        }
    };

    private ViewPager trendViewPaper;
    private ViewPagerAdapter adapter;
    private CheckBox trendCbDay, trendCbWeek, trendCbMonth;
    /**
     * Pages shown by the pager, appended by notifyData in day, week, month order; onPageSelected
     * and onClick rely on index 0, 1 and 2 meaning exactly that.
     */
    private List<View> lists = new ArrayList<>();

    //图表相关数据
    private ArrayList<DayBarChartInfo> dayBarChartInfos = new ArrayList<>();
    private ArrayList<MonthBarChartInfo> monthBarChartInfos = new ArrayList<>();
    private ArrayList<WeekBarChartInfo> weekBarChartInfos = new ArrayList<>();
    /**
     * Each info list gathers the items of one response type, and notifyData rebuilds the matching
     * arrays from the whole list on every response.
     */
    private ArrayList<DayLineChartInfo> dayLineChartInfos = new ArrayList<>();
    private ArrayList<WeekLineChartInfo> weekLineChartInfos = new ArrayList<>();
    private ArrayList<MonthLineChartInfo> monthLineChartInfos = new ArrayList<>();

    /**
     * One flag per response type, set when that response arrives; a period's page is built by
     * whichever of its two responses comes second. Example: day line arrives first and sets only
     * DayLine; when day bar follows, DayBar && DayLine holds and the day page is built.
     */
    private boolean DayBar = false, DayLine = false, WeekBar = false, WeekLine = false, MonthBar = false, MonthLine = false;

    /**
     * Bar labels and step counts are parallel arrays of equal length, and the line labels share
     * their length with the three sleep series.
     */
    private String[] DayBarx, DayLinex;
    private int[] DayBary;
    /**
     * Series in order deep, shallow and wake durations, each divided by 3600.
     */
    private float[] DayLiney1, DayLiney2, DayLiney3;

    /**
     * Week and month arrays follow the same layout as the day arrays.
     */
    private String[] WeekLinex, WeekBarx;
    private int[] WeekBary;
    private float[] WeekLiney1, WeekLiney2, WeekLiney3;

    private String[] MonthLinex, MonthBarx;
    private int[] MonthBary;
    private float[] MonthLiney1, MonthLiney2, MonthLiney3;

    private String[] Dayx;
    private int[] Dayy;


    private int currentItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend);
        showDialog();
        // The stop message is posted after five seconds whether or not any chart has loaded by
        // then.
        handler.sendEmptyMessageDelayed(STOP_DIALOG, 5 * 1000);
        // initView sends the day requests before init creates the adapter, and notifyData calls
        // adapter.notifyDataSetChanged, so no response may be delivered before init has run.
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("趋势");

        // Only the day requests are sent here; the week and month requests are chained from
        // notifyData.
        DayBarChartReq dayBarChartReq = new DayBarChartReq();
        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_DAYBARCHART, dayBarChartReq, new DayBarChartRet(), this, this);

        DayLineChartReq dayLineChartReq = new DayLineChartReq();
        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_DAYLINECHART, dayLineChartReq, new DayLineChartRet(), this, this);
    }

    private void init() {
        trendCbDay = (CheckBox) findViewById(R.id.trend_cb_day);
        trendCbWeek = (CheckBox) findViewById(R.id.trend_cb_week);
        trendCbMonth = (CheckBox) findViewById(R.id.trend_cb_month);
        trendCbDay.setOnClickListener(this);
        trendCbWeek.setOnClickListener(this);
        trendCbMonth.setOnClickListener(this);
        // Day starts checked to match page 0, the first page notifyData adds.
        trendCbDay.setChecked(true);
        // The adapter is built over lists while it is still empty, so the pager has no pages until
        // the first pair of responses arrives.
        adapter = new ViewPagerAdapter(lists);
        trendViewPaper = (ViewPager) findViewById(R.id.trend_viewpaper);
        trendViewPaper.setAdapter(adapter);
        trendViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the selected page onto the boxes so exactly one is checked; a position
                // outside 0 to 2 leaves the boxes as they are.
                if (position == 0) {
                    trendCbWeek.setChecked(false);
                    trendCbMonth.setChecked(false);
                    trendCbDay.setChecked(true);

                } else if (position == 1) {
                    trendCbWeek.setChecked(true);
                    trendCbMonth.setChecked(false);
                    trendCbDay.setChecked(false);

                } else if (position == 2) {
                    trendCbWeek.setChecked(false);
                    trendCbMonth.setChecked(true);
                    trendCbDay.setChecked(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The tapped box is kept checked and the other two are cleared here. The pager then moves
     * to the matching page.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.trend_cb_day:
                trendCbDay.setChecked(true);
                trendCbWeek.setChecked(false);
                trendCbMonth.setChecked(false);
                // The index passed to setCurrentItem must match the page order in lists: 0 day, 1
                // week, 2 month.
                trendViewPaper.setCurrentItem(0);
                break;
            case R.id.trend_cb_week:
                trendCbWeek.setChecked(true);
                trendCbMonth.setChecked(false);
                trendCbDay.setChecked(false);
                trendViewPaper.setCurrentItem(1);
                break;
            case R.id.trend_cb_month:
                trendCbMonth.setChecked(true);
                trendCbWeek.setChecked(false);
                trendCbDay.setChecked(false);
                trendViewPaper.setCurrentItem(2);
                break;
        }

    }


    /**
     * Inflates one trend page, filling its bar chart from x and y and its line chart from x1 with
     * the series y1, y2 and y3. y must be at least as long as x, and each of y1 to y3 at least as
     * long as x1, because each is read by the same index.
     */
    private View chart(String[] x, int[] y, String[] x1, float[] y1, float[] y2, float[] y3) {
        View contentview = LayoutInflater.from(this).inflate(R.layout.trend_layout1, null);
        DXBarChartView barChart = (DXBarChartView) contentview.findViewById(R.id.trend_dcv_barchart);
        barChart.setConfig();

        ArrayList<DXChartData> chartData = new ArrayList<>();
        // For example 4 labels give 4 real bars plus 6 blank zero bars, 10 in all, while 12 labels
        // give 12 bars with no padding.
        if (x.length < 10) {
            for (int i = 0; i < x.length; i++) {
                chartData.add(new DXChartData(x[i], y[i]));
            }
            // pad the bar chart with empty entries up to 10 bars
            for (int i = x.length; i < 10; i++) {
                chartData.add(new DXChartData("", 0.0F));
            }
        } else {

            for (int i = 0; i < x.length; i++) {
                chartData.add(new DXChartData(x[i], y[i]));
            }
        }
        barChart.setData(chartData);

        DXLineChartView lineChart = (DXLineChartView) contentview.findViewById(R.id.trend_dcv_line);
        lineChart.setConfig();

        ArrayList<DXLineChartData> chartDatas = new ArrayList<>();

        // One line per series, all sharing the x1 labels; the first takes y1, which notifyData
        // fills with deep sleep, the second y2 and the third y3.
        DXLineChartData dxLineChartData = new DXLineChartData();
        DXLineChartData dxLineChartData2 = new DXLineChartData();
        DXLineChartData dxLineChartData3 = new DXLineChartData();

        for (int i = 0; i < x1.length; i++) {
            dxLineChartData.points.add(new DXChartData(x1[i], y1[i]));
            dxLineChartData2.points.add(new DXChartData(x1[i], y2[i]));
            dxLineChartData3.points.add(new DXChartData(x1[i], y3[i]));

        }

        // Colors are fixed by position, so the series order in chartDatas decides which sleep type
        // gets which color.
        dxLineChartData.color = "#8acc44";
        dxLineChartData2.color = "#ffc70b";
        dxLineChartData3.color = "#60d3d6";
        chartDatas.add(dxLineChartData);
        chartDatas.add(dxLineChartData2);
        chartDatas.add(dxLineChartData3);

        lineChart.setData(chartDatas);

        TextView view = (TextView) contentview.findViewById(R.id.trend_tv);
        return contentview;
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        // Each response type has its own block; one data object matches at most one of the
        // instanceof tests.
        if (data instanceof DayBarChartRet) {
            DayBar = true;
            DayBarChartRet dayBarChartRet = (DayBarChartRet) data;
            // The list is cleared only when the response carries the day bar code; otherwise the
            // new items are appended to those already held.
            if (dayBarChartRet.reqCode == REQCODE.RING_DAYBARCHART) {
                dayBarChartInfos.clear();
            }
            dayBarChartInfos.addAll(dayBarChartRet.dayBarChartInfos);
            // The arrays are rebuilt from the whole list on every response, so their length always
            // equals the list size.
            DayBarx = new String[dayBarChartInfos.size()];
            DayBary = new int[dayBarChartInfos.size()];
            for (int i = 0; i < dayBarChartInfos.size(); i++) {
                DayBarx[i] = dayBarChartInfos.get(i).date;
                DayBary[i] = dayBarChartInfos.get(i).stepNum;
            }
            // Runs only once the day line data is also in; the day page is appended before the
            // week requests are sent, which keeps it at index 0.
            if (DayBar && DayLine) {
                lists.add(chart(DayBarx, DayBary, DayLinex, DayLiney1, DayLiney2, DayLiney3));
                adapter.notifyDataSetChanged();
                WeekBarChartReq weekBarChartReq = new WeekBarChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_WEEKBARCHART, weekBarChartReq, new WeekBarChartRet(), this, this);
                WeekLineChartReq weekLineChartReq = new WeekLineChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_WEEKLINECHART, weekLineChartReq, new WeekLineChartRet(), this, this);
            }
        }
        if (data instanceof WeekBarChartRet) {
            WeekBar = true;
            WeekBarChartRet weekBarChartRet = (WeekBarChartRet) data;
            if (weekBarChartRet.reqCode == REQCODE.RING_WEEKBARCHART) {
                weekBarChartInfos.clear();
            }
            weekBarChartInfos.addAll(weekBarChartRet.WeekBarChartInfos);
            WeekBarx = new String[weekBarChartInfos.size()];
            WeekBary = new int[weekBarChartInfos.size()];
            for (int i = 0; i < weekBarChartInfos.size(); i++) {
                WeekBarx[i] = weekBarChartInfos.get(i).weekOfYear;
                WeekBary[i] = weekBarChartInfos.get(i).stepNum;
            }

            // Same steps as the day bar block with weekOfYear as the label; the month requests go
            // out only after the week page is appended, keeping it at index 1.
            if (WeekBar && WeekLine) {
                lists.add(chart(WeekBarx, WeekBary, WeekLinex, WeekLiney1, WeekLiney2, WeekLiney3));
                adapter.notifyDataSetChanged();
                MonthBarChartReq monthBarChartReq = new MonthBarChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MONTHBARCHART, monthBarChartReq, new MonthBarChartRet(), this, this);
                MonthLineChartReq monthLineChartReq = new MonthLineChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MONTHLINECHART, monthLineChartReq, new MonthLineChartRet(), this, this);
            }
        }
        // Month bar block uses month as the label and stepNum as the value; it starts no further
        // requests, since month is the last page.
        if (data instanceof MonthBarChartRet) {
            MonthBar = true;
            MonthBarChartRet monthBarChartRet = (MonthBarChartRet) data;
            if (monthBarChartRet.reqCode == REQCODE.RING_MONTHBARCHART) {
                monthBarChartInfos.clear();
            }
            monthBarChartInfos.addAll(monthBarChartRet.monthBarChartInfos);
            MonthBarx = new String[monthBarChartInfos.size()];
            MonthBary = new int[monthBarChartInfos.size()];
            for (int i = 0; i < monthBarChartInfos.size(); i++) {
                MonthBarx[i] = monthBarChartInfos.get(i).month;
                MonthBary[i] = monthBarChartInfos.get(i).stepNum;
            }
            if (MonthBar && MonthLine) {
                lists.add(chart(MonthBarx, MonthBary, MonthLinex, MonthLiney1, MonthLiney2, MonthLiney3));
                adapter.notifyDataSetChanged();
            }
        }


        // Day line block takes dayOfMonth as the label and divides each duration by 3600.0f, so a
        // value of 5400 becomes 1.5.
        if (data instanceof DayLineChartRet) {
            DayLine = true;
            DayLineChartRet dayLineChartRet = (DayLineChartRet) data;
            if (dayLineChartRet.reqCode == REQCODE.RING_DAYLINECHART) {
                dayLineChartInfos.clear();
            }
            dayLineChartInfos.addAll(dayLineChartRet.dayLineChartInfos);
            DayLinex = new String[dayLineChartInfos.size()];
            DayLiney1 = new float[dayLineChartInfos.size()];
            DayLiney2 = new float[dayLineChartInfos.size()];
            DayLiney3 = new float[dayLineChartInfos.size()];
            for (int i = 0; i < dayLineChartInfos.size(); i++) {
                DayLinex[i] = dayLineChartInfos.get(i).dayOfMonth;
                DayLiney1[i] = dayLineChartInfos.get(i).deepSleepDuration / (3600.0f);
                DayLiney2[i] = dayLineChartInfos.get(i).shallowSleepDuration / (3600.0f);
                DayLiney3[i] = dayLineChartInfos.get(i).wakeUpDuration / (3600.0f);
            }
            // Same check as in the day bar block, so the page is built whichever of the two day
            // responses arrives last.
            if (DayBar && DayLine) {
                lists.add(chart(DayBarx, DayBary, DayLinex, DayLiney1, DayLiney2, DayLiney3));
                adapter.notifyDataSetChanged();
                WeekBarChartReq weekBarChartReq = new WeekBarChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_WEEKBARCHART, weekBarChartReq, new WeekBarChartRet(), this, this);
                WeekLineChartReq weekLineChartReq = new WeekLineChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_WEEKLINECHART, weekLineChartReq, new WeekLineChartRet(), this, this);
            }
        }
        // Month line block converts the three durations the same way and, with MonthBar also set,
        // appends the last page.
        if (data instanceof MonthLineChartRet) {
            MonthLine = true;
            MonthLineChartRet monthLineChartRet = (MonthLineChartRet) data;
            if (monthLineChartRet.reqCode == REQCODE.RING_MONTHLINECHART) {
                monthLineChartInfos.clear();
            }
            monthLineChartInfos.addAll(monthLineChartRet.monthLineChartInfos);

            MonthLinex = new String[monthLineChartInfos.size()];
            MonthLiney1 = new float[monthLineChartInfos.size()];
            MonthLiney2 = new float[monthLineChartInfos.size()];
            MonthLiney3 = new float[monthLineChartInfos.size()];

            for (int i = 0; i < monthLineChartInfos.size(); i++) {
                MonthLinex[i] = monthLineChartInfos.get(i).month;
                MonthLiney1[i] = monthLineChartInfos.get(i).deepSleepDuration / (3600.0f);
                MonthLiney2[i] = monthLineChartInfos.get(i).shallowSleepDuration / (3600.0f);
                MonthLiney3[i] = monthLineChartInfos.get(i).wakeUpDuration / (3600.0f);
            }
            if (MonthBar && MonthLine) {
                lists.add(chart(MonthBarx, MonthBary, MonthLinex, MonthLiney1, MonthLiney2, MonthLiney3));
                adapter.notifyDataSetChanged();
            }
        }
        // Week line block sits after the month handlers here but runs before them, since the month
        // requests are sent only once the week page exists.
        if (data instanceof WeekLineChartRet) {
            WeekLine = true;
            WeekLineChartRet weekLineChartRet = (WeekLineChartRet) data;
            if (weekLineChartRet.reqCode == REQCODE.RING_WEEKLINECHART) {
                weekLineChartInfos.clear();
            }
            weekLineChartInfos.addAll(weekLineChartRet.weekLineChartInfos);

            WeekLinex = new String[weekLineChartInfos.size()];
            WeekLiney1 = new float[weekLineChartInfos.size()];
            WeekLiney2 = new float[weekLineChartInfos.size()];
            WeekLiney3 = new float[weekLineChartInfos.size()];

            for (int i = 0; i < weekLineChartInfos.size(); i++) {
                WeekLinex[i] = weekLineChartInfos.get(i).weekOfYear;
                WeekLiney1[i] = weekLineChartInfos.get(i).deepSleepDuration / (3600.0f);
                WeekLiney2[i] = weekLineChartInfos.get(i).shallowSleepDuration / (3600.0f);
                WeekLiney3[i] = weekLineChartInfos.get(i).wakeUpDuration / (3600.0f);
            }
            // Same trigger as the week bar block; whichever of the two week responses arrives
            // second adds page 1 and sends the month requests.
            if (WeekBar && WeekLine) {
                lists.add(chart(WeekBarx, WeekBary, WeekLinex, WeekLiney1, WeekLiney2, WeekLiney3));
                adapter.notifyDataSetChanged();
                MonthBarChartReq monthBarChartReq = new MonthBarChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MONTHBARCHART, monthBarChartReq, new MonthBarChartRet(), this, this);
                MonthLineChartReq monthLineChartReq = new MonthLineChartReq();
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MONTHLINECHART, monthLineChartReq, new MonthLineChartRet(), this, this);
            }
        }


    }
}
