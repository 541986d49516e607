/*
 * Lists sleep records from the ring service and opens a sleep-quality screen for the tapped
 * record. It reuses the event list layout and relabels its four column headers in code. Paging
 * works through the page counter inherited from the base class. initData requests 30 records per
 * page, and notifyData appends them, or replaces them when the reply carries the refresh code. It
 * then moves page forward, or sets it to -1 once a short page shows the data is exhausted.
 */
package com.misarix.dx.ring.Act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.Adapter.EventListDarkAdapter;
import com.misarix.dx.ring.BaseAct_PtrView;
import com.misarix.dx.ring.Data.ReqData.ListDarkReq;
import com.misarix.dx.ring.Data.RetData.ListDarkRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.EventDarkInfo;

import java.util.ArrayList;

public class EventListDarkAct extends BaseAct_PtrView {

    private ListView lvEventList;
    private EventListDarkAdapter mAdapter;
    public static final int STOP_DIALOG = 0x34;
    private TextView tvStartEndTime;
    private TextView tvSleepStyle;
    private TextView tvSleepTime;
    private TextView tvAveHeart;
    /**
     * Closes the loading dialog on STOP_DIALOG. onCreate schedules that message five seconds after
     * showing the dialog, so it closes even if no reply comes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case STOP_DIALOG:
                    stopDialog();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * This is the backing list for the adapter and the index source for item clicks. Replies are
     * merged into this one instance rather than replacing it, so the adapter keeps seeing the
     * current data.
     */
    private ArrayList<EventDarkInfo> eventDarkInfos = new ArrayList<EventDarkInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventlist);
        showDialog();
        handler.sendEmptyMessageDelayed(STOP_DIALOG, 5 * 1000);
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        lvEventList = (ListView) findViewById(R.id.eventlist_lv_eventlist);
        lvEventList.setVerticalScrollBarEnabled(true);
        topBar.setTitle("事件列表");
        topBar.setTitleColor(R.color.text_black73);
        topBar.setLeft("", R.mipmap.btn_arrow_left, this);
        mAdapter = new EventListDarkAdapter(this, eventDarkInfos);
        // The layout is shared with the event list screen, so the header TextViews keep their
        // original ids. Here they get sleep-specific labels: start time, sleep type, sleep time
        // and average heart rate.
        tvStartEndTime = (TextView) findViewById(R.id.eventlist_tv_startendtime);
        tvStartEndTime.setText("开始时间");
        tvSleepStyle = (TextView) findViewById(R.id.eventlist_tv_style);
        tvSleepStyle.setText("睡眠类型");
        tvSleepTime = (TextView) findViewById(R.id.eventlist_tv_num);
        tvSleepTime.setText("睡眠时间");
        tvAveHeart = (TextView) findViewById(R.id.eventlist_tv_over);
        tvAveHeart.setText("平均心率");
        lvEventList.setAdapter(mAdapter);

        // The initial load uses the non-refresh code, so its reply is appended to the still-empty
        // list.
        initData(REQCODE.RING_LISTDARK);

        lvEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position indexes eventDarkInfos directly, since the adapter wraps that exact
                // list.
                EventDarkInfo mInfo = eventDarkInfos.get(i);
                Intent intent = new Intent(EventListDarkAct.this, SleepQualityAct.class);
                intent.putExtra("braceletSleepID", mInfo.braceletSleepID);
                startActivity(intent);

            }
        });
    }


    @Override
    protected void moreData() {
        // When page is -1 the final page has arrived, so this does nothing until refreshData sets
        // page back to 0.
        if (page >= 0)
            initData(REQCODE.RING_LISTDARK);
    }

    @Override
    protected void refreshData() {
        // Starting again from page 0 with the refresh code makes notifyData clear the list before
        // adding the first page.
        page = 0;
        initData(REQCODE.RING_LISTDARK_RESH);
    }


    private void init() {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vLeft:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    protected void initData(REQCODE reqCode) {

        // The request size of 30 is tied to the full-page check in notifyData, so both values must
        // change together.
        ListDarkReq lReq = new ListDarkReq(page, 30);
        HcHttpRequest.getInstance().doReqRing(reqCode, lReq, new ListDarkRet(),
                this, this);

    }

    @Override
    protected void notifyData(Object result) {
        super.notifyData(result);

        if (result instanceof ListDarkRet) {
            ListDarkRet cRet = (ListDarkRet) result;

            if (cRet.reqCode == REQCODE.RING_LISTDARK_RESH) {
                eventDarkInfos.clear();
            }
            eventDarkInfos.addAll(cRet.eventDarkInfos);
            checkNoData(eventDarkInfos);
            mAdapter.notifyDataSetChanged();
            // A full page of 30 moves page forward by one. Anything shorter ends paging: for
            // example, 30 items then 7 items leave page at -1.
            if (cRet.eventDarkInfos.size() >= 30) {
                page++;
            } else {
                page = -1;
            }
        }
    }

}
