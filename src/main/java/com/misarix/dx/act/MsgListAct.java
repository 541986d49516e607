/*
 * Activity listing the messages of one category, taken from the sel_type extra, in a paged
 * pull-to-refresh list. It tracks page as Msg3Frg does: refreshData resets it and replaces the
 * list, and moreData appends the next page while page is not -1. The right top-bar button clears
 * the whole category and each row's Delete removes one message, both after a confirmation dialog.
 * Any successful removal sets RESULT_OK for the caller.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MsgListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MsgInfo;
import com.misarix.dx.data.datareq.MsgCleanReq;
import com.misarix.dx.data.datareq.MsgListReq;
import com.misarix.dx.data.datareturn.MsgListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IMsgItem;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

public class MsgListAct extends BaseAct_PtrView implements IMsgItem {
    ListView lvList;
    MsgListAdapter mAdapter;
    ArrayList<MsgInfo> mInfos = new ArrayList<MsgInfo>();
    /**
     * Starts at 0 by default, so the first MSG_LIST request in onCreate loads page 0; becomes -1
     * after a reply with fewer than 10 items.
     */
    int page;

    LayoutInflater layoutInflater;

    /**
     * Stays -99 when the starting intent has no sel_type extra, and is then sent unchanged in
     * every list and clean request.
     */
    int messagetype = -99;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so findViewById finds the list, and initView attaches
        // the adapter before the first request is sent.
        setContentView(R.layout.msglist);

        layoutInflater = getLayoutInflater();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("sel_type")) {
            messagetype = bundle.getInt("sel_type");
        }
        initView();
        initData(REQCODE.MSG_LIST);
    }

    protected void initData(REQCODE reqcode) {
        MsgListReq msgListReq = new MsgListReq(messagetype, page);
        HcHttpRequest.getInstance().doReq(reqcode, msgListReq, new MsgListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("消息列表");
        topBar.setLeftBack();
        topBar.setRight("清空", 0, this);

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new MsgListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(REQCODE.MSG_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        if (page >= 0) {
            initData(REQCODE.MSG_LIST);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof MsgListRet) {
            MsgListRet msgListRet = (MsgListRet) data;
            // Same rule as in Msg3Frg: a refresh clears and a next-page load appends, and
            // checkNoData is given the list after every change.
            if (msgListRet.reqCode == REQCODE.MSG_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(msgListRet.msgs);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            if (msgListRet.msgs.size() >= 10) {
                page = page + 1;
            } else {
                page = -1;
            }
        } else if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            // Clearing all messages ends the activity with RESULT_OK, which MsgFrg checks for with
            // request code 1007.
            if (statusRet.reqCode == REQCODE.MSG_CLEAN_ALL) {
                ToastUtil.showToast(statusRet.message);
                setResult(Activity.RESULT_OK);
                finish();
            } else if (statusRet.reqCode == REQCODE.MSG_CLEAN) {
                ToastUtil.showToast(statusRet.message);
                // Set before the lookup, so the caller learns of the change even if the message id
                // is no longer in the list; the activity stays open.
                setResult(Activity.RESULT_OK);
                // Removes the first message whose messageid equals the id carried in the
                // StatusRet; breaking out right after the removal avoids iterating a list that
                // changed under the for-each.
                for (MsgInfo msgInfo : mInfos) {
                    if (msgInfo.messageid == statusRet.id) {
                        mInfos.remove(msgInfo);
                        checkNoData(mInfos);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vRight) {
            WarnUtil.Warn(this, "您确定要清空所有消息吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -99 is passed where Delete passes a message id.
                    MsgCleanReq msgCleanReq = new MsgCleanReq(messagetype, -99);
                    HcHttpRequest.getInstance().doReq(REQCODE.MSG_CLEAN_ALL, msgCleanReq,
                            new StatusRet(), MsgListAct.this, MsgListAct.this);
                }
            });
        }
    }

    @Override
    public void Delete(final MsgInfo msgInfo) {
        WarnUtil.Warn(this, "确定删除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The message id is also placed in StatusRet so notifyData can find the row to
                // remove when the reply arrives.
                MsgCleanReq msgCleanReq = new MsgCleanReq(messagetype, msgInfo.messageid);
                HcHttpRequest.getInstance().doReq(REQCODE.MSG_CLEAN, msgCleanReq,
                        new StatusRet(msgInfo.messageid), MsgListAct.this, MsgListAct.this);
            }
        });
    }
}
