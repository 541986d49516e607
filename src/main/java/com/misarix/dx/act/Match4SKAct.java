/*
 * Shows live event status for one competition group in two steps. It first fetches the group's
 * event headings and builds one checkbox per heading in llItems. It then fetches the entries of
 * whichever heading is checked into the list. The first heading is checked and loaded
 * automatically. Each detail request is keyed by that heading's eventname from the stored top-list
 * reply, so match4SKTopListRet and cbs must stay aligned by index.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4SKAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.Match4SKTopInfo;
import com.misarix.dx.data.datainfo.MatchEventInfo;
import com.misarix.dx.data.datareq.Match4GroupInfoReq;
import com.misarix.dx.data.datareq.Match4SKInfoReq;
import com.misarix.dx.data.datareturn.Match4SKListRet;
import com.misarix.dx.data.datareturn.Match4SKTopListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class Match4SKAct extends BaseAct {

    Match4Info match4Info;

    LayoutInflater layoutInflater;

    LinearLayout llItems;
    ListView lvList;

    ArrayList<MatchEventInfo> mInfos = new ArrayList<>();
    Match4SKAdapter mAdapter;

    /**
     * One checkbox per event heading, in the same order as match4SKTopListRet.tops, so an index
     * into one addresses the other.
     */
    ArrayList<CheckBox> cbs = new ArrayList<>();
    /**
     * Holds the last top-list reply; getSK reads event names from it by checkbox index.
     */
    Match4SKTopListRet match4SKTopListRet = new Match4SKTopListRet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4_sk);
        layoutInflater = getLayoutInflater();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("Match4Info")) {
            match4Info = (Match4Info) extras.get("Match4Info");
        }
        initView();
        if (match4Info != null) {
            // Only the heading list is requested here; entries are loaded later, per heading, by
            // getSK.
            initData(REQCODE.MATCH4_SK_TOP);
        } else {
            match4Info = new Match4Info();
        }
    }

    protected void initData(REQCODE req) {
        Match4GroupInfoReq match4GroupInfoReq = new Match4GroupInfoReq(match4Info.matchgroupid);
        // The reply type is always the top list, whatever req is, so notifyData builds headings
        // from it.
        HcHttpRequest.getInstance().doReqM(req, match4GroupInfoReq, new Match4SKTopListRet(), this, this);
    }

    protected void getSK(int position) {
        // Positions outside the stored headings are ignored; e.g. position 3 with 3 headings sends
        // nothing.
        if (match4SKTopListRet.tops.size() > position) {
            // The heading's eventname together with matchgroupid selects which entries come back.
            Match4SKInfoReq match4SKInfoReq = new Match4SKInfoReq(match4Info.matchgroupid, match4SKTopListRet.tops.get(position).eventname);
            HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_SK_INFO, match4SKInfoReq, new Match4SKListRet(), this, this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("实时赛况");
        topBar.setLeftBack();
        llItems = (LinearLayout) findViewById(R.id.llItems);
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4SKAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void notifyData(Object object) {
        super.notifyData(object);
        if (object instanceof Match4SKListRet) {
            Match4SKListRet match4SKListRet = (Match4SKListRet) object;
            // Each detail reply replaces the list, so only the last requested heading's entries
            // show.
            mInfos.clear();
            mInfos.addAll(match4SKListRet.sks);
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof Match4SKTopListRet) {
            match4SKTopListRet = null;
            match4SKTopListRet = (Match4SKTopListRet) object;
            // Each heading gets its own inflated row appended to llItems and its checkbox appended
            // to cbs, keeping both in tops order.
            for (int i = 0; i < match4SKTopListRet.tops.size(); i++) {
                Match4SKTopInfo match4SKTopInfo = match4SKTopListRet.tops.get(i);
                View v = layoutInflater.inflate(R.layout.item_match4_sk, null);
                CheckBox cbName = (CheckBox) v.findViewById(R.id.cbName);
                cbName.setText(match4SKTopInfo.eventname);
                cbs.add(cbName);
                llItems.addView(v);
            }
            // Listeners are attached after all rows exist, since each one captures its index into
            // cbs.
            setCbsClick();
        }
    }

    private void setCbsClick() {
        for (int i = 0; i < cbs.size(); i++) {
            cbs.get(i).setTag(R.id.cbName, 1001);
            // Copied into a final local so the anonymous listener keeps this row's index rather
            // than the changing loop variable.
            final int finalI = i;
            cbs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a click that leaves the box checked does anything. ViewUtil.setCbs gets
                    // the list and the index, then that heading's entries are requested.
                    // Unchecking does nothing.
                    if (cbs.get(finalI).isChecked()) {
                        ViewUtil.setCbs(cbs, finalI);
                        getSK(finalI);
                    }
                }
            });
        }
        // With at least one heading, the first is checked and loaded so the list is filled on
        // arrival. setChecked does not fire the click listener, so getSK is called directly.
        if (cbs.size() > 0) {
            cbs.get(0).setChecked(true);
            getSK(0);
        }
    }
}
