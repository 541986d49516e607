/*
 * Shows a paged list of players to challenge, filtered by the current city and by two values,
 * subjecttype and isall, that the user picks from popup lists. Each request is sent through
 * initData, and replies come back into notifyData. A refresh reply replaces the list; any other
 * reply is appended. A reply with fewer than 10 entries ends paging. Tapping a filter checkbox
 * opens its popup through a delayed handler message, and picking a new value resets paging and
 * reloads. Challenging a player from an adapter row sends an order request; the reply clears that
 * player's ismeet flag.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PKRankAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PersonInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.PKOrderReq;
import com.misarix.dx.data.datareq.PKRankListReq;
import com.misarix.dx.data.datareturn.PKRankListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPKItem;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

public class PKRecommendAct extends BaseAct_PtrView implements IPopupWindow, IPKItem {

    LayoutInflater layoutInflater;
    PopupWindow mPop;
    LinearLayout llBtns;
    CheckBox cb0, cb1;
    /**
     * Holds both filter boxes in index order (0 is cb0, 1 is cb1) so ViewUtil.setCbs and cleanCbs
     * can act on them by the same number used as the handler message's what.
     */
    CheckBox[] cbs = new CheckBox[2];

    ListView lvList;
    ArrayList<PersonInfo> mInfos = new ArrayList<PersonInfo>();
    PKRankAdapter mAdapter;
    /**
     * Next page index to request; notifyData sets it to -1 once a short page arrives, which makes
     * moreData do nothing until refreshData resets it to 0.
     */
    int page;

    int subjecttype;
    /**
     * Both filters go with every list request; isall starts at -1, and initView runs while it
     * still has that value, so the filter bar is hidden and the recommend title is used.
     */
    int isall = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkranklist);
        layoutInflater = getLayoutInflater();
        initView();
        // The first load uses the non-refresh code, so notifyData appends to the still-empty list
        // rather than clearing it.
        initData(REQCODE.PK_RECOMMEND_LIST);
    }

    @Override
    protected void initView() {
        super.initView();

        if (isall == -1)
            topBar.setTitle("推荐对战好友");
        else
            topBar.setTitle("约战排行");
        topBar.setLeftBack();

        llBtns = (LinearLayout) findViewById(R.id.llBtns);
        if (isall == -1)
            llBtns.setVisibility(View.GONE);
        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);

        cb0.setTag(R.id.cb0, Integer.valueOf(1001));
        cb1.setTag(R.id.cb1, Integer.valueOf(1001));

        cbs[0] = cb0;
        cbs[1] = cb1;

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new PKRankAdapter(this, mInfos);
        // The adapter's type is set from isall only here, at view setup.
        mAdapter.type = isall;
        lvList.setAdapter(mAdapter);

        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        // Page 0 together with the refresh code makes notifyData clear mInfos before adding the
        // new results.
        page = 0;
        initData(REQCODE.PK_RECOMMEND_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // A page of -1 means the last reply was short, so there is nothing more to load.
        if (page >= 0) {
            initData(REQCODE.PK_RECOMMEND_LIST);
        }
    }

    void initData(REQCODE reqCode) {
        // The request carries the current filters, the city code held by the application and the
        // current page.
        PKRankListReq pkRankListReq = new PKRankListReq(isall, MyApplication.getInstance().myCityInfo.citycode, subjecttype, page);
        HcHttpRequest.getInstance().doReq(reqCode, pkRankListReq, new PKRankListRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cb0) {
            if (cb0.isChecked()) {
                // The popup opens only when the tap leaves the box checked; it is posted 100 ms
                // later with what equal to the box index, and stHandler builds the options for it.
                stHandler.sendEmptyMessageDelayed(0, 100);
            }
        } else if (v.getId() == R.id.cb1) {
            if (cb1.isChecked()) {
                stHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    }

    /**
     * Marks the box with the given index through setCbs, builds that box's option list and shows
     * it as a popup anchored to the box; mPop keeps the popup so onItemOnclick can hide it.
     */
    Handler stHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ViewUtil.setCbs(cbs, msg.what);
            if (msg.what == 0) {
                ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
                selInfos.add(new SelInfo(0, 0, "全部", "项目类型"));
                selInfos.add(new SelInfo(0, 0, "羽毛球"));

                mPop = ViewUtil.showListPop(PKRecommendAct.this, PKRecommendAct.this, cb0, layoutInflater, 2, selInfos);
            } else if (msg.what == 1) {
                ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
                selInfos.add(new SelInfo(1, 1, "全部排行"));

                mPop = ViewUtil.showListPop(PKRecommendAct.this, PKRecommendAct.this, cb1, layoutInflater, 2, selInfos);
            }
        }
    };

    /**
     * Unchecks every filter box; onPopDismiss triggers it 100 ms after a popup closes.
     */
    Handler stHandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ViewUtil.cleanCbs(cbs);
        }
    };

    @Override
    protected void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof PKRankListRet) {
            PKRankListRet pkRankListRet = (PKRankListRet) obj;

            // Only a refresh reply replaces the list; replies from the first load and from
            // moreData are appended.
            if (pkRankListRet.reqCode == REQCODE.PK_RECOMMEND_LIST_REFRESH) {
                mInfos.clear();
            }

            mInfos.addAll(pkRankListRet.persons);

            mAdapter.notifyDataSetChanged();

            // A full page of 10 or more may have a successor. For example, page 0 returning 10
            // moves to page 1; if page 1 then returns 7, page becomes -1 and paging stops.
            if (pkRankListRet.persons.size() >= 10) {
                page += 1;
            } else {
                page = -1;
            }
        } else if (obj instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) obj;
            // PKorder builds StatusRet with the challenged userid, so statusRet.id finds that
            // person; only the first match gets ismeet 0 before the list redraws.
            if (statusRet.reqCode == REQCODE.PK_ORDER) {
                ToastUtil.showToast(statusRet.message);
                for (PersonInfo personInfo : mInfos) {
                    if (personInfo.userid == statusRet.id) {
                        personInfo.ismeet = 0;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void PKorder(final PersonInfo personInfo) {
        // The order request is sent only from the dialog's click listener, after the user answers
        // the confirmation.
        WarnUtil.Warn(this, "您确定要挑战 " + personInfo.username + " 吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PKOrderReq pkOrderReq = new PKOrderReq(personInfo.userid);
                HcHttpRequest.getInstance().doReq(REQCODE.PK_ORDER, pkOrderReq, new StatusRet(personInfo.userid), PKRecommendAct.this, PKRecommendAct.this);
            }
        });
    }

    @Override
    public void onPopDismiss() {
        // Clearing is posted with a delay rather than run at once.
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onItemOnclick(int index, int num, String value) {
        // Index 0 changes the subject filter and index 1 the ranking scope; picking the value
        // already in use just closes the popup, with no reload.
        if (index == 0) {
            ViewUtil.hidePop(mPop);
            if (subjecttype != num) {
                cb0.setText(value);
                subjecttype = num;
                refreshData();
            }
        } else if (index == 1) {
            ViewUtil.hidePop(mPop);
            if (isall != num) {
                cb1.setText(value);
                isall = num;
                refreshData();
            }
        }
    }
}
