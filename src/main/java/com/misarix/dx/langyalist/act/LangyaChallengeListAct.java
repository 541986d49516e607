/*
 * Activity showing a paged list of challenge records in two tabs: challenges sent by the user
 * (querytype 2) and challenges sent to the user (querytype 1). Every request goes through
 * HcHttpRequest with a REQCODE, and each reply arrives in notifyData. Refresh codes clear the list
 * and set querytype; other codes append. Accept and cancel actions from list rows send a request
 * whose IsAcceptRet reply, on status 200, reloads the tab chosen by querytype. The inherited page
 * field holds the next page number to request.
 */
package com.misarix.dx.langyalist.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.langyalist.adapter.MyChallengeAdapter;
import com.misarix.dx.langyalist.adapter.MyChallengeItemAdapter;
import com.misarix.dx.langyalist.data.datainfo.MyChallengeListInfo;
import com.misarix.dx.langyalist.data.datainfo.StatusInfo;
import com.misarix.dx.langyalist.data.datareq.CancelChallengeReq;
import com.misarix.dx.langyalist.data.datareq.IsAccpetReq;
import com.misarix.dx.langyalist.data.datareq.MyChallengeReq;
import com.misarix.dx.langyalist.data.datareturn.IsAcceptRet;
import com.misarix.dx.langyalist.data.datareturn.MyChallengeListRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class LangyaChallengeListAct extends LangyaBaseAct_PtrView implements MyChallengeItemAdapter.IsAcceptCallBack {
    CheckBox cb0;
    CheckBox cb1;
    CheckBox cbs[] = new CheckBox[2];
    LinearLayout llBtns;
    View underline01;
    View underline02;
    LayoutInflater layoutInflater;
    ListView lvList;
    ArrayList<MyChallengeListInfo> mInfos = new ArrayList<>();
    MyChallengeAdapter mAdapter;
    ArrayList<StatusInfo> sInfos = new ArrayList<>();
    MyReceiver mReceiver = new MyReceiver();
    /**
     * 2 selects the from-me requests and 1 the to-me requests; acceptClick, cancelClick, the tab
     * clicks and refresh replies all overwrite it.
     */
    int querytype = 2;
    /**
     * Holds the record id between cancelClick and the dialog's confirm button, which reads it in
     * getCancelChallenge.
     */
    private int saveChallengeRecordID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, no layout is set and the receiver is never registered; onDestroy
        // swallows the resulting "Receiver not registered" error for that case.
        if(ViewUtil.isLogin(this)){
            setContentView(R.layout.langyachallengelist);
            layoutInflater = getLayoutInflater();
            initView();
            // querytype is still its initial 2 here, so the first load uses the non-refresh
            // from-me code, and its reply appends to the empty list.
            if (querytype == 2) {
                initData(REQCODE.LANGYA_CHALLENGEFROMME);
            } else {
                initData(REQCODE.LANGYA_CHALLENGETOME);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("IF_Finish");
            registerReceiver(mReceiver, filter);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    void initData(REQCODE reqcode) {
        // The page size of 10 must match the size check in notifyData that decides whether another
        // page exists.
        MyChallengeReq myChallengeReq = new MyChallengeReq(page, 10);
        HcHttpRequest.getInstance().
                doReq(reqcode, myChallengeReq, new MyChallengeListRet(), this,
                        this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("挑战记录");
        topBar.setLeftBack();
        this.llBtns = (LinearLayout) this.findViewById(R.id.llBtns);
        this.cb0 = (CheckBox) this.findViewById(R.id.cb0);
        this.cb1 = (CheckBox) this.findViewById(R.id.cb1);

        this.cb0.setTag(R.id.cb0, 1001);
        this.cb1.setTag(R.id.cb1, 1001);
        this.cbs[0] = this.cb0;
        this.cbs[1] = this.cb1;

        this.underline01 = this.findViewById(R.id.underline01);
        this.underline02 = this.findViewById(R.id.underline02);

        this.lvList = (ListView) this.findViewById(R.id.lvList);
        this.lvList.setDividerHeight(0);
        mAdapter = new MyChallengeAdapter(this, mInfos, this);
        lvList.setAdapter(mAdapter);

        this.cb0.setOnClickListener(this);
        this.cb1.setOnClickListener(this);
    }


    @Override
    protected void refreshData() {
        // Starting again from page 1 pairs with the refresh codes, whose replies clear the list
        // instead of appending.
        page = 1;
        if (querytype == 2) {
            initData(REQCODE.LANGYA_CHALLENGEFROMME_REFRESH);
        } else {
            initData(REQCODE.LANGYA_CHALLENGETOME_REFRESH);
        }
    }

    @Override
    protected void moreData() {
        // page is above 1 only after a full page arrived; 1 (short first page) and -1 (end
        // reached) both stop further loading.
        if (page > 1) {
            if (querytype == 2) {
                initData(REQCODE.LANGYA_CHALLENGEFROMME);
            } else {
                initData(REQCODE.LANGYA_CHALLENGETOME);
            }

        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof MyChallengeListRet) {
            MyChallengeListRet myChallengeListRet = (MyChallengeListRet) data;
            // Only refresh replies switch querytype, so the adapter's mode follows the tab whose
            // data was actually loaded.
            if (myChallengeListRet.reqCode == REQCODE.LANGYA_CHALLENGEFROMME_REFRESH) {
                querytype = 2;
                mInfos.clear();
            } else if (myChallengeListRet.reqCode == REQCODE.LANGYA_CHALLENGETOME_REFRESH) {
                querytype = 1;
                mInfos.clear();
            }
            mInfos.addAll(myChallengeListRet.myChallengeListInfos);
            checkNoData(mInfos);
            mAdapter.setQuerytype(querytype);
            mAdapter.notifyDataSetChanged();

            // Example: page 1 returns 10 rows, so page becomes 2; page 2 returns 4 rows, so page
            // becomes -1 and moreData does nothing. A first page of 4 rows leaves page at 1.
            if (myChallengeListRet.myChallengeListInfos.size() >= 10) {
                page++;
            } else {
                if (page > 1) {
                    page = -1;
                } else {
                    page = 1;
                }
            }
        }
        if (data instanceof IsAcceptRet) {
            IsAcceptRet isAcceptRet = (IsAcceptRet) data;
            // Accept and cancel replies both land here; success reloads the list from page 1 for
            // the tab in querytype.
            if (isAcceptRet.statusInfos.get(0).status == 200) {
                //更新数据
                refreshData();

            }
        }
    }

    @Override
    public void acceptClick(View v, boolean isAccept, int type, int mChallengeRecordID) {
        // Recorded so the refresh after the reply reloads the tab this row belongs to.
        querytype = type;
        IsAccpetReq isAccpetReq = new IsAccpetReq(isAccept, mChallengeRecordID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_ISACCEPT,
                isAccpetReq,
                new IsAcceptRet(),
                this, this);

    }

    @Override
    public void cancelClick(int type, int mChallengeRecordID) {
        querytype = type;
        saveChallengeRecordID = mChallengeRecordID;
        if (!isFastDoubleClick()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("你确定要取消本轮挑战吗?");
            // The button labelled cancel only closes the dialog; the one labelled confirm sends
            // the cancellation.
            builder.setPositiveButton("取消", null);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getCancelChallenge();
                }
            });
            builder.create().show();
        }

    }

    public void getCancelChallenge() {
        CancelChallengeReq cancelChallengeReq = new CancelChallengeReq(saveChallengeRecordID);
        // The reply is parsed as IsAcceptRet so notifyData treats it like an accept reply and
        // refreshes on status 200.
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_CANCELCHALLENGE, cancelChallengeReq,
                new IsAcceptRet(), this, this);

    }

    /**
     * Static, so the 800 ms window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: clicks at 1000 and 1500 ms differ by 500, so the second is rejected and
        // lastClickTime stays 1000; a click at 1900 passes. A zero or negative difference is not
        // treated as a double click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cb0) {
            // A refresh is requested only when the tap leaves the box checked; cb0 shows the to-me
            // records.
            if (cb0.isChecked()) {
                this.underline02.setVisibility(View.GONE);
                this.underline01.setVisibility(View.VISIBLE);
                querytype = 1;
                refreshData();
            }
            ViewUtil.setCbs(this.cbs, 0);
        } else if (v.getId() == R.id.cb1) {
            // cb1 shows the from-me records, the same list the activity loads first.
            if (cb1.isChecked()) {
                this.underline01.setVisibility(View.GONE);
                this.underline02.setVisibility(View.VISIBLE);
                querytype = 2;
                refreshData();
            }
            ViewUtil.setCbs(this.cbs, 1);
        }
    }
}
