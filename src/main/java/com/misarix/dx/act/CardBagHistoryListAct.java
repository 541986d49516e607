/*
 * Shows a paged list of one card's deposit or usage history, set up by the CardBagHisotryReqInfo
 * passed in the launching intent. onCreate reads that info, sets the title and requests the first
 * page. The base class's pull-to-refresh and load-more call refreshData and moreData, which resend
 * the request with the refresh code or the normal code. Replies arrive in notifyData, which
 * appends rows to mInfos, clearing it first for a refresh, and then advances page or sets it to -1
 * so paging stops.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CardBagUseListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagHisotryInfo;
import com.misarix.dx.data.datainfo.CardBagHisotryReqInfo;
import com.misarix.dx.data.datareq.CardBagHistoryReq;
import com.misarix.dx.data.datareturn.CardBagHistoryListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class CardBagHistoryListAct extends BaseAct_PtrView {
    LayoutInflater layoutInflater;

    ListView lvList;
    CardBagUseListAdapter mAdapter;

    /**
     * Rows shown by the list; only notifyData changes it, and the adapter is told after each
     * change.
     */
    ArrayList<CardBagHisotryInfo> mInfos = new ArrayList<CardBagHisotryInfo>();

    CardBagHisotryReqInfo cardBagHisotryReqInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the user is not logged in nothing is set up, so the views and the request info stay
        // null.
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.cardbaguselist);
            layoutInflater = getLayoutInflater();
            initView();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("CardBagHisotryReqInfo")) {
                    cardBagHisotryReqInfo = (CardBagHisotryReqInfo) bundle.get("CardBagHisotryReqInfo");
                }
            }
            if (cardBagHisotryReqInfo != null) {
                setData();
                initData(cardBagHisotryReqInfo.reqcode);
            } else {
                // Without the extra no request is sent; an empty info object is kept so
                // refreshData and moreData can still read its fields.
                cardBagHisotryReqInfo = new CardBagHisotryReqInfo();
            }
        }
    }

    void setData() {
        // The launching screen uses showtype 0 for deposit history and 1 for usage history; any
        // other value keeps the base title.
        if (cardBagHisotryReqInfo.showtype == 0) {
            topBar.setTitle("充值记录");
        } else if (cardBagHisotryReqInfo.showtype == 1) {
            topBar.setTitle("使用记录");
        }
    }

    void initData(REQCODE reqCode) {
        // page is the base class counter: 0 after a refresh, and -1 once a short page has arrived.
        CardBagHistoryReq datareq = new CardBagHistoryReq(cardBagHisotryReqInfo.targettype, cardBagHisotryReqInfo.cardid, page);
        HcHttpRequest.getInstance().doReq(reqCode, datareq, new CardBagHistoryListRet(), this, this);
    }

    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new CardBagUseListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(cardBagHisotryReqInfo.reqcode_refresh);
    }

    @Override
    protected void moreData() {
        // page is -1 after the last short page, so load-more sends nothing until a refresh resets
        // page to 0.
        if (page >= 0) {
            initData(cardBagHisotryReqInfo.reqcode);
        }
    }

    @Override
    public void notifyData(Object msg) {
        super.notifyData(msg);
        if (msg instanceof CardBagHistoryListRet) {
            CardBagHistoryListRet ret = (CardBagHistoryListRet) msg;
            // Request codes are compared by identity; only the refresh code replaces the list, and
            // the normal code appends a page.
            if (ret.reqCode == cardBagHisotryReqInfo.reqcode_refresh) {
                mInfos.clear();
            }
            mInfos.addAll(ret.historys);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // a full page of 10 means more may follow; otherwise stop paging
            if (ret.historys.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
