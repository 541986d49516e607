/*
 * Fragment that shows the message list with pull-to-refresh paging. Pulling down resets page to 0
 * and sends a MSG_HOME_REFRESH request; pulling up sends MSG_HOME_MORE while more pages remain.
 * notifyData replaces or extends mInfos according to the reply's request code and advances page by
 * the 10-item page rule. A RESULT_OK return for request code 998, or a resume with needSetData
 * set, also reloads from the first page.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Msg2ListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MsgInfo;
import com.misarix.dx.data.datareq.MsgHomeReq;
import com.misarix.dx.data.datareturn.MsgListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.view.PullToRefreshView;

import java.util.ArrayList;

public class Msg2Frg extends BaseFrg implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView ptrView;
    protected View vNoData;
    ListView lvList;
    Msg2ListAdapter mAdapter;
    ArrayList<MsgInfo> mInfos = new ArrayList<MsgInfo>();
    /**
     * Zero-based page sent with each request. After a full page of 10 messages it moves forward;
     * after a shorter page it becomes -1.
     */
    protected int page;

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.msg2, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("消息");
        ptrView = (PullToRefreshView) view.findViewById(R.id.ptrView);
        vNoData = view.findViewById(R.id.vNoData);
        lvList = (ListView) view.findViewById(R.id.lvList);
        mAdapter = new Msg2ListAdapter(getActivity(), mInfos);
        lvList.setAdapter(mAdapter);
        ptrView.setOnHeaderRefreshListener(this);
        ptrView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 998 reloads; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 998) {
            page = 0;
            initData(REQCODE.MSG_HOME_REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied on screen at once before the reload; the flag is then cleared so
        // later resumes do not reload again.
        if (needSetData) {
            mInfos.clear();
            mAdapter.notifyDataSetChanged();
            needSetData = false;
            page = 0;
            initData(REQCODE.MSG_HOME_REFRESH);
        }
    }

    boolean needSetData = false;

    protected void initData(REQCODE reqcode) {
        MsgHomeReq msgHomeReq = new MsgHomeReq(page);
        HcHttpRequest.getInstance().doReq(reqcode, msgHomeReq,
                new MsgListRet(), this, getActivity());
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof MsgListRet) {
            MsgListRet msgListRet = (MsgListRet) data;
            // Refresh replies replace the list, and more replies append to it.
            if (msgListRet.reqCode == REQCODE.MSG_HOME_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(msgListRet.msgs);
            mAdapter.notifyDataSetChanged();
            if (msgListRet.msgs.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator is dismissed at once, before the request is sent, not when the reply
        // arrives.
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    protected void refreshData() {
        page = 0;
        initData(REQCODE.MSG_HOME_REFRESH);
    }

    protected void moreData() {
        // page is -1 after a short page, so pulling up then sends nothing until a refresh resets
        // it to 0.
        if (page >= 0) {
            initData(REQCODE.MSG_HOME_MORE);
        }
    }
}
