/*
 * Shows the people signed up for one activity as a paged list. onCreate reads the ActiveInfo
 * extra, builds the list and requests the first page. refreshData and moreData both call initData,
 * each with its own request code. notifyData merges each reply into mInfos, the list the adapter
 * also holds. The inherited page counter carries the paging state between calls: it names the next
 * page to fetch, or is -1 once a short page has ended the list.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ActiveSignUserListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.SignupUserInfo;
import com.misarix.dx.data.datareq.ActiveSignUserListReq;
import com.misarix.dx.data.datareturn.ActiveSignupUserListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

public class ActiveSignupUserAct extends BaseAct_PtrView {
    LayoutInflater layoutInflater;
    ListView lvList;
    ActiveSignUserListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so changes made here appear after
     * notifyDataSetChanged.
     */
    ArrayList<SignupUserInfo> mInfos = new ArrayList<>();
    private ActiveInfo activeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activesignupuser);
        layoutInflater = getLayoutInflater();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ActiveInfo")) {
            activeInfo = (ActiveInfo) bundle.get("ActiveInfo");
        }
        // Falls back to an empty ActiveInfo so that initView and initData can read its fields
        // without a null check.
        if (activeInfo == null) {
            activeInfo = new ActiveInfo();
        }
        initView();
        initData(REQCODE.ACTIVE_SIGNUP_USER_LIST);
    }

    protected void initData(REQCODE reqcode) {
        // The page value is read at call time, so refreshData has to reset it before calling.
        ActiveSignUserListReq req = new ActiveSignUserListReq(activeInfo.activityid, page);
        HcHttpRequest.getInstance().doReq(reqcode, req, new ActiveSignupUserListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("报名人员(" + activeInfo.signup + ")");
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new ActiveSignUserListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 also clears the -1 end marker, which lets moreData load pages again.
        page = 0;
        initData(REQCODE.ACTIVE_SIGNUP_USER_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // A value of -1 means the last page came back short, so load-more does nothing until a
        // refresh.
        if (page >= 0) {
            initData(REQCODE.ACTIVE_SIGNUP_USER_LIST);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof ActiveSignupUserListRet) {
            ActiveSignupUserListRet activeListRet = (ActiveSignupUserListRet) data;
            // Only the refresh code clears the list, and a load-more reply is appended. Example: a
            // refresh returning 10 users sets page to 1. A load-more that then returns 4 users
            // appends them, giving 14 rows, and sets page to -1.
            if (activeListRet.reqCode == REQCODE.ACTIVE_SIGNUP_USER_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(activeListRet.signupUsers);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // a full page means more entries may follow; otherwise stop paging
            if (activeListRet.signupUsers.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
