/*
 * Shows a paged list of event records fetched from the ring service and opens a detail screen for
 * the tapped record. Each load asks for a page of 30 items, and notifyData receives the reply. A
 * plain load appends the reply to eventInfos, while a refresh reply first empties the list. The
 * shared page counter decides whether more can be loaded. A loading dialog is shown at start and
 * is closed by a delayed handler message.
 */
package com.misarix.dx.ring.Act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.Adapter.EventListAdapter;
import com.misarix.dx.ring.BaseAct_PtrView;
import com.misarix.dx.ring.Data.ReqData.ListLightReq;
import com.misarix.dx.ring.Data.RetData.ListLightRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.EventInfo;

import java.util.ArrayList;

public class EventListAct extends BaseAct_PtrView {

    private ListView lvEventList;
    private EventListAdapter mAdapter;
    public static final int STOP_DIALOG = 0x34;
    /**
     * On STOP_DIALOG it closes the loading dialog. onCreate posts that message with a five-second
     * delay, so the dialog goes away then whether or not a reply has reached notifyData.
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
     * The adapter and the click listener read this same list instance. notifyData changes it in
     * place, so the adapter must be notified after every change.
     */
    private ArrayList<EventInfo> eventInfos = new ArrayList<EventInfo>();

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
        mAdapter = new EventListAdapter(this, eventInfos);
        lvEventList.setAdapter(mAdapter);

        // The first load uses the non-refresh code, so notifyData appends to the list without
        // clearing it. The list is still empty at this point.
        initData(REQCODE.RING_LISTLIGHT);

        lvEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position is used directly as an index into eventInfos, because the adapter
                // was built over that same list.
                EventInfo mInfo = eventInfos.get(i);
                Intent intent = new Intent(EventListAct.this, HeartTestThirdAct.class);
                intent.putExtra("eventNum", mInfo.eventNum);
                startActivity(intent);

            }
        });
    }


    @Override
    protected void moreData() {
        // A page of -1 means the last short page has already arrived, so no further request is
        // sent until refreshData resets it.
        if (page >= 0)
            initData(REQCODE.RING_LISTLIGHT);
    }

    @Override
    protected void refreshData() {
        // The page is reset to 0 and the refresh code is used, so the reply clears the old rows
        // instead of adding to them.
        page = 0;
        initData(REQCODE.RING_LISTLIGHT_RESH);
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

        // The page size of 30 must stay equal to the threshold in notifyData, or paging will stop
        // early or never stop.
        ListLightReq lReq = new ListLightReq(page, 30);
        HcHttpRequest.getInstance().doReqRing(reqCode, lReq, new ListLightRet(),
                this, this);

    }

    @Override
    protected void notifyData(Object result) {
        super.notifyData(result);

        if (result instanceof ListLightRet) {
            ListLightRet cRet = (ListLightRet) result;

            if (cRet.reqCode == REQCODE.RING_LISTLIGHT_RESH) {
                eventInfos.clear();
            }
            eventInfos.addAll(cRet.eventInfos);
            checkNoData(eventInfos);
            mAdapter.notifyDataSetChanged();
            // The page counter only advances on a full page. For example, with page 0, a reply of
            // 30 items moves it to 1. A later reply of 12 items sets it to -1, which blocks
            // moreData.
            if (cRet.eventInfos.size() >= 30) {
                page++;
            } else {
                page = -1;
            }
        }
    }

}
