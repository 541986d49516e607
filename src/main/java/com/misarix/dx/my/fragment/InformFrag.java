/*
 * Shows a two-tab list screen in one ListView: tab 0 holds messages and tab 1 holds friends.
 * Tapping a tab checkbox sets index, and refreshData then resets page and sends a refresh request
 * that names this fragment as its callback. notifyData takes each reply, matched by its return
 * type, and puts its adapter on the list. It then appends the rows and moves page forward or marks
 * it finished, and pull-to-refresh header and footer gestures start the same refresh and load-more
 * paths. The friend adapter opens a delete/cancel popup through showPopListCenter, and a confirmed
 * delete sends a USER_GZ request whose StatusRet reply removes that friend. A broadcast with
 * action receiver_tag and type 0, or the static needSetData flag seen in onResume, also triggers a
 * refresh.
 */
package com.misarix.dx.my.fragment;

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

public class InformFrag extends BaseFrg implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, IShowPopListCenter, IPopupWindow {
    /**
     * Action string that initReceiver registers and onReceive checks again, so senders must use
     * exactly this value.
     */
    public static final String receiver_tag = "Msg3FrgReceiver";
    /**
     * Intent extra key read in onReceive; a broadcast without it defaults to type 0, which
     * refreshes.
     */
    public static final String receiver_valuesType = "type";
    /**
     * Static, so setting it from anywhere makes the next onResume of any instance run one refresh
     * and clear it.
     */
    public static boolean needSetData = false;
    public LinearLayout layout;
    ListView lvList;

    private PullToRefreshView ptrView;

    CheckBox cb0, cb1;
    CheckBox[] cbs = new CheckBox[2];

    View underline01, underline02;
    Msg2ListAdapter mAdapter0;
    FriendListAdapter mAdapter1;


    ArrayList<MsgInfo> mInfos0 = new ArrayList<>();
    ArrayList<FriendInfo> mInfos1 = new ArrayList<>();

    /**
     * Selects the tab and with it the request codes used by refreshData and moreData.
     */
    int index = 0;//0,1

    /**
     * Sent as the page number in MsgHomeReq; it is shared by both tabs, which is why refreshData
     * resets it to 0.
     */
    protected int page;//-1表示没有更多数据

    protected View vNoData;

    private RefreshReceiver refreshReceiver;

    PopupWindow popupWindow;

    LayoutInflater layoutInflater;
    ArrayList<SelInfo> sels = new ArrayList<>();

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.inform_fragment, container,
                false);
        layoutInflater = inflater;
        // Starts the first load for the currently selected tab as soon as the layout is inflated.
        refreshData();
    }

    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // fragment's whole lifecycle.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        super.initView();

        layout = (LinearLayout) view.findViewById(R.id.layout);
        // When ZhUtils.isCanChenjin() is true the content is pushed down by 20dp of top padding.
        if (ZhUtils.isCanChenjin()) {
            layout.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 20.0F), 0, 0);
        }

        cb0 = (CheckBox) view.findViewById(R.id.cb0);
        cb1 = (CheckBox) view.findViewById(R.id.cb1);

        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);

        // The array lets ViewUtil.setCbs update both tab boxes together from the selected
        // position.
        cbs[0] = cb0;
        cbs[1] = cb1;

        underline01 = view.findViewById(R.id.underline01);
        underline02 = view.findViewById(R.id.underline02);

        ptrView = (PullToRefreshView)view.findViewById(R.id.ptrView);
        vNoData = view.findViewById(R.id.vNoData);
        lvList = (ListView) view.findViewById(R.id.lvList);

        mAdapter0 = new Msg2ListAdapter(getActivity(), mInfos0);
        mAdapter1 = new FriendListAdapter(getActivity(), mInfos1);
        // Lets the friend adapter call showPopListCenter with a user id to open the delete popup.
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
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request code 998 reloads the list and logs the IM client in
            // again with the stored user id and app key.
            if (requestCode == 998) {
                refreshData();
                ChatUtil.loginUmeng(getActivity(), IMAutoLoginInfoStoreUtil.getLoginUserId(), IMAutoLoginInfoStoreUtil.getAppkey(), true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSetData){
            needSetData = false;
            refreshData();
        }
    }


    protected void initData(REQCODE reqcode){
        // Both tabs send the same MsgHomeReq with the current page; only the return object
        // differs, and that type decides which branch of notifyData handles the reply.
        if (reqcode == REQCODE.MSG_HOME || reqcode == REQCODE.MSG_HOME_MORE ||
                reqcode == REQCODE.MSG_HOME_REFRESH){

            MsgHomeReq msgHomeReq = new MsgHomeReq(page);
            HcHttpRequest.getInstance().doReq(reqcode, msgHomeReq, new MsgListRet(), this, getActivity());
        }else if (reqcode == REQCODE.MSG_GET_FRIEND ||
                reqcode == REQCODE.MSG_GET_FRIEND_REFRESH){

            MsgHomeReq msgHomeReq = new MsgHomeReq(page);
            HcHttpRequest.getInstance().doReq(reqcode, msgHomeReq, new FriendListRet(), this, getActivity());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void notifyData(Object object) {
        super.notifyData(object);

        if (object instanceof MsgListRet){
            MsgListRet msgListRet = (MsgListRet)object;
            // Only the refresh code clears the list; MSG_HOME_MORE replies are appended after the
            // existing rows.
            if (msgListRet.reqCode == REQCODE.MSG_HOME_REFRESH){
                mInfos0.clear();
            }
            mInfos0.addAll(msgListRet.msgs);
            // The adapter is set again on every reply, so the list switches to whichever tab's
            // data arrived last.
            lvList.setAdapter(mAdapter0);
            mAdapter0.notifyDataSetChanged();

            // Ten rows count as a full page: page 0 returning 10 rows sets page to 1, while
            // returning 7 sets -1 and later footer pulls do nothing until a refresh.
            if (msgListRet.msgs.size() >= 10) {
                page = page + 1;
            }else{
                page = -1;
            }
        }else if (object instanceof FriendListRet){
            FriendListRet friendListRet = (FriendListRet)object;
            if (friendListRet.reqCode == REQCODE.MSG_GET_FRIEND_REFRESH){
                mInfos1.clear();
            }
            mInfos1.addAll(friendListRet.friends);
            lvList.setAdapter(mAdapter1);
            mAdapter1.notifyDataSetChanged();

            if (friendListRet.friends.size() >= 10) {
                page = page + 1;
            }else{
                page = -1;
            }
        }else if (object instanceof StatusRet){
            StatusRet statusRet = (StatusRet) object;
            if (statusRet.reqCode == REQCODE.USER_GZ){
                //取消关注用户
                ToastUtil.showToast(statusRet.message);
                // Removing inside the for-each is followed at once by break, so the iterator is
                // never advanced after the change.
                for (FriendInfo friendItem:mInfos1){
                    if (friendItem.userid == statusRet.id){
                        mInfos1.remove(friendItem);
                        mAdapter1.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 上拉加载数据
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer spinner is closed at once, before the request returns, and moreData may send
        // nothing at all.
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    /**
     * 下拉刷新数据
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header spinner is closed at once; the reply arrives later through notifyData.
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    /**
     * 下拉刷新分内容 数据源
     */
    protected void refreshData(){
        // A refresh always starts again from page 0 for the selected tab.
        page = 0;
        // Any index other than 1 loads the message tab.
        if (index == 1){
            initData(REQCODE.MSG_GET_FRIEND_REFRESH);
        }else{
            initData(REQCODE.MSG_HOME_REFRESH);
        }
    }

    /**
     * 上拉加载更多数据
     */
    protected void moreData(){
        // page -1 blocks further loading, and an index other than 0 or 1 sends nothing.
        if (page >= 0){
            if (index == 0){
                initData(REQCODE.MSG_HOME_MORE);
            }else if (index == 1){
                initData(REQCODE.MSG_GET_FRIEND);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.cb0){
            // The tab changes only if the clicked box ends up checked; setCbs is still called with
            // that position either way.
            if (cb0.isChecked()) {
                underline02.setVisibility(View.GONE);
                underline01.setVisibility(View.VISIBLE);

                index = 0;
                refreshData();
            }
            ViewUtil.setCbs(cbs, 0);
        }else if (v.getId() == R.id.cb1){
            if (cb1.isChecked()) {
                underline01.setVisibility(View.GONE);
                underline02.setVisibility(View.VISIBLE);

                index = 1;
                refreshData();
            }
            ViewUtil.setCbs(cbs, 1);
        }
    }

    /**
     * 选择删除好友
     */
    @Override
    public void showPopListCenter(int id) {
        // The list is rebuilt on each call: entry 0 carries the friend's user id for deletion, and
        // entry 1 carries -1 to cancel.
        sels.clear();
        sels.add(new SelInfo(0, id, "删除"));
        sels.add(new SelInfo(1, -1, "取消"));

        // The returned popup is kept so that onItemOnclick can hide it.
        popupWindow = ViewUtil.showListPopCenter(getActivity(), this, view, layoutInflater, 0.8f, sels);
    }

    @Override
    public void onPopDismiss() {

    }

    /**
     * Here index is the position of the chosen SelInfo and hides the tab field of the same name;
     * id is the value stored in that entry.
     */
    @Override
    public void onItemOnclick(int index, int id, String value) {
        if (index == 1){
            //"取消"
            if (popupWindow != null){
                ViewUtil.hidePop(popupWindow);
            }
        }else if (index == 0){
            if (popupWindow != null) {
                ViewUtil.hidePop(popupWindow);
            }

            GuanZhuReq guanZhuReq = new GuanZhuReq(id, 1);
            // StatusRet is built with the same id so that notifyData can find and remove the
            // matching friend when the reply arrives.
            HcHttpRequest.getInstance().doReq(REQCODE.USER_GZ, guanZhuReq, new StatusRet(id), this, getActivity());
        }
    }

    class RefreshReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type 0 is handled, by refreshing the current tab; other types are ignored.
            if (intent.getAction().equals(receiver_tag)){
                int receiver_type = intent.getIntExtra(receiver_valuesType, 0);
                switch (receiver_type){
                    case 0:
                        refreshData();
                        break;

                }
            }
        }
    }
}
