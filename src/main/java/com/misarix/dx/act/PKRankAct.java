/*
 * Shows a paged ranking of players who can be challenged, filtered by subject type and by ranking
 * scope (isall). A "sel_type" extra sets the scope, and -1 switches the title to a recommendation
 * list and hides the filter buttons. Checking a filter box posts a delayed message to stHandler,
 * which marks that box and opens its option popup. Picking an option stores the new filter and
 * refreshes, and dismissing the popup clears the boxes through stHandler2. A challenge tapped in a
 * row asks for confirmation, sends PK_ORDER, and the StatusRet response shows a toast and updates
 * that player's row.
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

/**
 * 对战排行
 *
 */
public class PKRankAct extends BaseAct_PtrView implements IPopupWindow, IPKItem {

    /**
     * This class's own paging cursor: 0 restarts the list, it grows by one per full page, and -1
     * stops load-more.
     */
    int page;
    /**
     * Subject filter sent with every request; it defaults to 0 and is replaced by the id picked in
     * the index-0 popup.
     */
    int subjecttype;


    /**
     * Holds both filter boxes so that ViewUtil can check one by index or clear them all together.
     */
    CheckBox[] cbs = new CheckBox[2];

    CheckBox cb0, cb1;
    ListView lvList;
    LinearLayout llBtns;

    LayoutInflater layoutInflater;

    PKRankAdapter mAdapter;
    ArrayList<PersonInfo> mInfos = new ArrayList<>();
    /**
     * Ranking scope, sent with each request. The adapter receives it as type only once, in
     * initView.
     */
    int isall = 1;

    PopupWindow mPop;

    /**
     * msg.what is the index of the clicked box: 0 opens the subject list and 1 the ranking scope
     * list, and onItemOnclick later tells the choices apart by the same index.
     */
    Handler stHandler = new Handler() {
        public void handleMessage(Message msg) {
            ViewUtil.setCbs(cbs, msg.what);

            if (msg.what == 0) {
                ArrayList<SelInfo> selInfos = new ArrayList<>();
                selInfos.add(new SelInfo(0, 0, "全部", "项目类型"));
                selInfos.add(new SelInfo(0, 0, "羽毛球"));
                mPop = ViewUtil.showListPop(PKRankAct.this, PKRankAct.this, cb0,
                        layoutInflater, 2, selInfos);
            } else if (msg.what == 1) {
                ArrayList<SelInfo> selInfos = new ArrayList<>();
                selInfos.add(new SelInfo(1, 1, "全部排行"));
                mPop = ViewUtil.showListPop(PKRankAct.this, PKRankAct.this, cb1,
                        layoutInflater, 2, selInfos);
            }

        }
    };

    /**
     * Posted from onPopDismiss, so closing a popup by any route unchecks both boxes.
     */
    Handler stHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            ViewUtil.cleanCbs(cbs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkranklist);

        // Kept in a field for stHandler, which passes it to each popup it builds.
        layoutInflater = getLayoutInflater();

        // The extra is read before initView, because initView uses isall for the title, the filter
        // bar and the adapter type.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("sel_type")) {
                isall = getIntent().getExtras().getInt("sel_type");
            }
        }

        initView();
        initData(REQCODE.PK_RANK_LIST);

    }

    protected void initView() {
        super.initView();

        if (isall == -1) {
            topBar.setTitle("推荐对战好友");
        } else {
            topBar.setTitle("约战排行");
        }

        topBar.setLeftBack();

        llBtns = (LinearLayout) findViewById(R.id.llBtns);
        if (isall == -1) {
            llBtns.setVisibility(View.GONE);
        }

        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);

        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);

        cbs[0] = cb0;
        cbs[1] = cb1;

        lvList = (ListView) findViewById(R.id.lvList);

        mAdapter = new PKRankAdapter(this, mInfos);
        mAdapter.type = isall;
        lvList.setAdapter(mAdapter);

        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(REQCODE.PK_RANK_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        if (page >= 0) {
            initData(REQCODE.PK_RANK_LIST);
        }
    }

    void initData(REQCODE reqCode) {

        // Sends the scope, the current city code, the subject filter and the page cursor; the
        // reqCode tells notifyData whether to replace the rows or append them.
        PKRankListReq pkRankListReq = new PKRankListReq(isall, MyApplication.getInstance().myCityInfo.citycode, subjecttype, page);
        HcHttpRequest.getInstance().doReq(reqCode, pkRankListReq, new PKRankListRet(), this, this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.cb0) {
            if (cb0.isChecked()) {
                // The popup is requested only when a click leaves the box checked, and it opens
                // 100 ms later through stHandler; a click that unchecks the box posts nothing.
                stHandler.sendEmptyMessageDelayed(0, 100);
            }
        } else if (v.getId() == R.id.cb1) {
            if (cb1.isChecked()) {
                stHandler.sendEmptyMessageDelayed(1, 100);
            }
        }

    }

    @Override
    protected void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof PKRankListRet) {
            PKRankListRet pkRankListRet = (PKRankListRet) obj;
            if (pkRankListRet.reqCode == REQCODE.PK_RANK_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(pkRankListRet.persons);
            mAdapter.notifyDataSetChanged();
            // Same paging rule as the other lists: 10 or more rows move to the next page, and
            // fewer rows set -1.
            if (pkRankListRet.persons.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        } else if (obj instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) obj;
            // The toast shows the server message whatever the outcome. The loop then finds the
            // first row whose userid equals the id carried by the StatusRet, sets its ismeet to 0
            // and redraws the list once.
            if (statusRet.reqCode == REQCODE.PK_ORDER) {
                ToastUtil.showToast(statusRet.message);

                for (PersonInfo p : mInfos) {
                    if (p.userid == statusRet.id) {
                        p.ismeet = 0;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        }
    }

    /**
     *
     * 排行点击
     */
    @Override
    public void PKorder(final PersonInfo personInfo) {
        // Nothing is sent until the dialog's click listener runs, and then the request names the
        // chosen player.
        WarnUtil.Warn(this, "您确定要挑战 " + personInfo.username + " 吗？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PKOrderReq pkOrderReq = new PKOrderReq(personInfo.userid);
                        // The StatusRet is built with the player's userid, which notifyData
                        // compares against the rows to find the one to update.
                        HcHttpRequest.getInstance().doReq(REQCODE.PK_ORDER, pkOrderReq, new StatusRet(personInfo.userid), PKRankAct.this, PKRankAct.this);
                    }
                });
    }

    /**
     *
     * 弹窗消失的回调
     */
    @Override
    public void onPopDismiss() {
        // Clearing the boxes is delayed by 100 ms, like the posts that open the popups.
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    /**
     *
     * 弹窗点击后的回调
     */
    @Override
    public void onItemOnclick(int index, int id, String text) {

        // Index 0 is the subject popup and index 1 the scope popup. Picking the value already in
        // force only closes the popup; a new value updates the box label, stores the filter and
        // calls refreshData, which resets page to 0 and replaces the list. Any other index leaves
        // the popup open.
        if (index == 0) {
            // 科目
            ViewUtil.hidePop(mPop);
            if (subjecttype != id) {
                cb0.setText(text);
                subjecttype = id;
                refreshData();
            }
        } else if (index == 1) {
            ViewUtil.hidePop(mPop);
            if (isall != id) {
                cb1.setText(text);
                isall = id;
                refreshData();
            }
        }

    }
}
