/*
 * Shows a paged list of challenges for the user's current city, with links to the rules, the
 * ranking and the user's own challenges. onCreate builds the views and sends a PK_LIST request
 * with the inherited page cursor. Pull-to-refresh resets page to 0 and sends PK_LIST_REFRESH, and
 * load-more sends PK_LIST while page is not negative. notifyData clears the list on a refresh
 * response, appends the rows and moves the cursor forward, or to -1 once a short page arrives. The
 * rules screen receives battlerule from the most recent response.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PKAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PKInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.PKListReq;
import com.misarix.dx.data.datareturn.PKListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

public class PKListAct extends BaseAct_PtrView {

    TextView tvToRule, tvToRank, tvToMy;
    ListView lvList;

    PKAdapter mAdapter;
    /**
     * The adapter is built on this same list, so notifyData changes it in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<PKInfo> mInfos = new ArrayList<>();

    /**
     * Starts as an empty PKListRet, so opening the rules before any response arrives passes that
     * object's battlerule.
     */
    PKListRet pkListRet = new PKListRet();

    /**
     * Sent unchanged in every request; nothing in this class changes it.
     */
    int querytype = -99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pklist);

        initView();
        initData(REQCODE.PK_LIST);
    }

    protected void initView() {
        super.initView();
        topBar.setTitle("约战大厅");
        topBar.setLeftBack();

        tvToRule = (TextView) findViewById(R.id.tvToRule);
        tvToRank = (TextView) findViewById(R.id.tvToRank);
        tvToMy = (TextView) findViewById(R.id.tvToMy);
        lvList = (ListView) findViewById(R.id.lvList);

        mAdapter = new PKAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

        tvToRule.setOnClickListener(this);
        tvToRank.setOnClickListener(this);
        tvToMy.setOnClickListener(this);
    }

    void initData(REQCODE reqCode) {
        // The request carries querytype, the city code of MyApplication's current city and the
        // page cursor; notifyData later checks the response's reqCode to tell a refresh from a
        // load-more.
        PKListReq pkListReq = new PKListReq(querytype, MyApplication.getInstance().myCityInfo.citycode, page);
        HcHttpRequest.getInstance().doReq(reqCode, pkListReq, new PKListRet(), this, this);
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 before the request makes the refresh fetch the first page.
        page = 0;
        initData(REQCODE.PK_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // page is -1 once a short page has arrived, and no further request is sent until a refresh
        // resets it.
        if (page >= 0) {
            initData(REQCODE.PK_LIST);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tvToRule) {
            Intent intent = new Intent(this, WebViewCodeAct.class);
            PassInfo p = new PassInfo();
            p.title = "约战规则";
            p.value = pkListRet.battlerule;
            intent.putExtra("PassInfo", p);
            startActivity(intent);
        } else if (v.getId() == R.id.tvToRank) {
            Intent intent = new Intent(this, PKRankAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tvToMy) {
            Intent intent = new Intent(this, MyPKListAct.class);
            startActivity(intent);
        }

    }

    protected void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof PKListRet) {
            pkListRet = null;
            pkListRet = (PKListRet) obj;

            // Only a refresh response clears the list, so a load-more response appends to the rows
            // already shown.
            if (pkListRet.reqCode == REQCODE.PK_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(pkListRet.pks);
            mAdapter.notifyDataSetChanged();
            // A page counts as full at 10 rows: 10 rows move page from 0 to 1, while 7 rows set it
            // to -1. A last page of exactly 10 rows therefore leads to one more request, which
            // comes back short.
            if (pkListRet.pks.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
