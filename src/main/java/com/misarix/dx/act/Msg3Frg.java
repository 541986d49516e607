/*
 * Fragment with two tabs, picked by checkboxes cb0 and cb1, that share one pull-to-refresh
 * ListView: tab 0 lists messages through Msg2ListAdapter and tab 1 lists friends through
 * FriendListAdapter. The field index records the selected tab and page holds the next page to
 * fetch. refreshData and moreData turn these into a request code, initData sends it, and
 * notifyData folds the reply into the matching list. A friend row can open a centred popup whose
 * first entry sends a GuanZhuReq, and a successful reply drops that friend from the list. A
 * broadcast or the static needSetData flag also reloads the current tab.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.misarix.dx.BaseFrg;
import com.misarix.dx.R;
import com.misarix.dx.adapter.FriendListAdapter;
import com.misarix.dx.adapter.Msg2ListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.FriendInfo;
import com.misarix.dx.data.datainfo.MsgInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.GuanZhuReq;
import com.misarix.dx.data.datareq.MsgHomeReq;
import com.misarix.dx.data.datareturn.FriendListRet;
import com.misarix.dx.data.datareturn.MsgListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.iinterface.IShowPopListCenter;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.PullToRefreshView;

import java.util.ArrayList;

public class Msg3Frg extends BaseFrg implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, IShowPopListCenter, IPopupWindow {
    public LinearLayout layout;

    LayoutInflater layoutInflater;
    View underline01, underline02;
    /**
     * Both tab checkboxes in tab order, handed to ViewUtil.setCbs together with the tapped
     * position.
     */
    CheckBox[] cbs = new CheckBox[2];
    CheckBox cb0;
    CheckBox cb1;

    private PullToRefreshView ptrView;
    protected View vNoData;
    ListView lvList;
    Msg2ListAdapter mAdapter0;
    FriendListAdapter mAdapter1;
    /**
     * Next page to request: 0 after a refresh, raised by one for each full reply of 10 or more
     * items, and -1 once a shorter reply shows there is nothing more, which makes moreData do
     * nothing.
     */
    protected int page;

    ArrayList<MsgInfo> mInfos0 = new ArrayList<>();
    ArrayList<FriendInfo> mInfos1 = new ArrayList<>();
    /**
     * Selected tab, 0 for messages and 1 for friends; notifyData drops list replies whose type
     * does not match it.
     */
    int index = 0;

    PopupWindow popupWindow;
    /**
     * Popup entries, rebuilt on every showPopListCenter call; popupWindow is kept so onItemOnclick
     * can hide the popup.
     */
    ArrayList<SelInfo> sels = new ArrayList<>();

    /**
     * Static, so other code can set it on the class without holding an instance; the next onResume
     * clears it and reloads the selected tab.
     */
    public static boolean needSetData = false;

    /**
     * Broadcast action the receiver listens for; the int extra named by receiver_valuesType picks
     * what to do, and only 0, which is also the default when the extra is absent, reloads.
     */
    public static final String receiver_tag = "Msg3FrgReceiver";
    private RefreshReceiver refreshReceiver;
    public static final String receiver_valuesType = "type";

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.msg3, container, false);
        layoutInflater = inflater;
    }

    /**
     * Called from onCreate and undone in onDestroy, so the receiver lives for the whole fragment
     * lifetime, not only while the view exists.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        super.initView();

        layout = (LinearLayout) view.findViewById(R.id.layout);
        // Adds 20dp of top padding, converted to pixels for the device, only when
        // ZhUtils.isCanChenjin() holds.
        if (ZhUtils.isCanChenjin()) {
            layout.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 20), 0, 0);
        }
        cb0 = (CheckBox) view.findViewById(R.id.cb0);
        cb1 = (CheckBox) view.findViewById(R.id.cb1);
        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);
        cbs[0] = cb0;
        cbs[1] = cb1;

        underline01 = view.findViewById(R.id.underline01);
        underline02 = view.findViewById(R.id.underline02);

        ptrView = (PullToRefreshView) view.findViewById(R.id.ptrView);
        vNoData = view.findViewById(R.id.vNoData);
        lvList = (ListView) view.findViewById(R.id.lvList);
        mAdapter0 = new Msg2ListAdapter(getActivity(), mInfos0);
        mAdapter1 = new FriendListAdapter(getActivity(), mInfos1);
        // Lets friend rows call back into showPopListCenter with a friend id.
        mAdapter1.iShowPopListCenter = this;

        ptrView.setOnHeaderRefreshListener(this);
        ptrView.setOnFooterRefreshListener(this);
        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 998 reloads the current tab and logs in to chat again
        // through ChatUtil with the user id and app key stored by IMAutoLoginInfoStoreUtil.
        if (resultCode == Activity.RESULT_OK && requestCode == 998) {
            refreshData();
            ChatUtil.loginUmeng(getActivity(),
                    IMAutoLoginInfoStoreUtil.getLoginUserId(),
                    IMAutoLoginInfoStoreUtil.getAppkey(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSetData) {
            needSetData = false;
            refreshData();
        }
    }

    /**
     * Both tabs send a MsgHomeReq for the current page; the reply object passed in, MsgListRet or
     * FriendListRet, decides which notifyData branch handles it, and the request code comes back
     * in reqCode so a refresh can be told apart from a next-page load. Any other code sends
     * nothing.
     */
    protected void initData(REQCODE reqcode) {
        if (reqcode == REQCODE.MSG_HOME || reqcode == REQCODE.MSG_HOME_REFRESH) {
            MsgHomeReq msgHomeReq = new MsgHomeReq(page);
            HcHttpRequest.getInstance().doReq(reqcode, msgHomeReq, new MsgListRet(), this, getActivity());
        } else if (reqcode == REQCODE.MSG_GET_FRIEND || reqcode == REQCODE.MSG_GET_FRIEND_REFRESH) {
            MsgHomeReq msgHomeReq = new MsgHomeReq(page);
            HcHttpRequest.getInstance().doReq(reqcode, msgHomeReq, new FriendListRet(), this, getActivity());
        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof MsgListRet && index == 0) {
            MsgListRet msgListRet = (MsgListRet) data;
            // Only a refresh reply clears the list first; a next-page reply appends to it.
            if (msgListRet.reqCode == REQCODE.MSG_HOME_REFRESH) {
                mInfos0.clear();
            }
            mInfos0.addAll(msgListRet.msgs);
            // The adapter is set again on every reply because the same ListView serves both
            // tabs. Replies for the tab that is not selected are ignored.
            lvList.setAdapter(mAdapter0);
            mAdapter0.notifyDataSetChanged();

            // Page size is taken as 10: from page 0, a reply of 10 items moves page to 1, while a
            // reply of 7 sets it to -1 and stops further loads until refreshData resets it to 0.
            if (msgListRet.msgs.size() >= 10) {
                page = page + 1;
            } else {
                page = -1;
            }
        } else if (data instanceof FriendListRet && index == 1) {
            FriendListRet friendListRet = (FriendListRet) data;
            if (friendListRet.reqCode == REQCODE.MSG_GET_FRIEND_REFRESH) {
                mInfos1.clear();
            }
            mInfos1.addAll(friendListRet.friends);
            lvList.setAdapter(mAdapter1);
            mAdapter1.notifyDataSetChanged();

            if (friendListRet.friends.size() >= 10) {
                page = page + 1;
            } else {
                page = -1;
            }
        } else if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            if (statusRet.reqCode == REQCODE.USER_GZ) {
                ToastUtil.showToast(statusRet.message);

                // Removes the first friend whose userid matches the id carried in the StatusRet;
                // the break is needed because removing from the list inside a for-each would make
                // the next iteration throw ConcurrentModificationException.
                for (FriendInfo fInfo : mInfos1) {
                    if (fInfo.userid == statusRet.id) {
                        mInfos1.remove(fInfo);
                        mAdapter1.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    /**
     * Resets paging and asks for the first page of the selected tab with a refresh code, so the
     * reply replaces the list instead of appending to it.
     */
    protected void refreshData() {
        page = 0;
        if (index == 0) {
            initData(REQCODE.MSG_HOME_REFRESH);
        } else if (index == 1) {
            initData(REQCODE.MSG_GET_FRIEND_REFRESH);
        }
    }

    protected void moreData() {
        if (page >= 0) {
            if (index == 0) {
                initData(REQCODE.MSG_HOME);
            } else if (index == 1) {
                initData(REQCODE.MSG_GET_FRIEND);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tab switch reloads only when the box ends up checked, while ViewUtil.setCbs runs in
        // either case with the tapped position.
        if (v.getId() == R.id.cb0) {
            if (cb0.isChecked()) {
                underline02.setVisibility(View.GONE);
                underline01.setVisibility(View.VISIBLE);
                index = 0;
                refreshData();
            }
            ViewUtil.setCbs(cbs, 0);
        } else if (v.getId() == R.id.cb1) {
            if (cb1.isChecked()) {
                underline01.setVisibility(View.GONE);
                underline02.setVisibility(View.VISIBLE);
                index = 1;
                refreshData();
            }
            ViewUtil.setCbs(cbs, 1);
        }
    }

    @Override
    public void showPopListCenter(int id) {
        sels.clear();
        sels.add(new SelInfo(0, id, "删除"));
        sels.add(new SelInfo(1, -1, "取消"));
        popupWindow = ViewUtil.showListPopCenter(getActivity(),
                this, view, layoutInflater, 0.8f, sels);
    }

    @Override
    public void onPopDismiss() {
    }

    /**
     * The index parameter here is the popup entry, not the tab field. Entry 1 only hides the
     * popup; entry 0 hides it and sends a GuanZhuReq for the friend id with argument 1, putting
     * the id in StatusRet so notifyData can find the row to remove.
     */
    @Override
    public void onItemOnclick(int index, int id, String value) {
        if (index == 1) {
            if (popupWindow != null) ViewUtil.hidePop(popupWindow);
        } else if (index == 0) {
            if (popupWindow != null) ViewUtil.hidePop(popupWindow);

            GuanZhuReq guanZhuReq = new GuanZhuReq(id, 1);
            HcHttpRequest.getInstance().doReq(REQCODE.USER_GZ, guanZhuReq, new StatusRet(id), this, getActivity());
        }
    }

    /**
     * Inner class, so refreshData acts on this fragment's current tab and page.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(receiver_tag)) {
                int receiver_type = intent.getIntExtra(receiver_valuesType, 0);

                switch (receiver_type) {
                    case 0:
                        refreshData();
                        break;
                }
            }
        }
    }
}
