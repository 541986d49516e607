/*
 * Shows a searchable, paged list of a match leader's past team members and submits the members
 * picked in the adapter. Every list fetch goes through initData, which records the requested page
 * under a fresh action id. Success looks that id up to decide whether to replace or extend mInfos,
 * and drops answers to requests superseded by a later page-1 request. Refresh, the search key and
 * every text change restart at page 1, while load-more moves to the next page. The top-bar right
 * button submits the selection with action 2, and on success the screen broadcasts and closes.
 */
package com.misarix.dx.match.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchOfHistoryMemberAdapter;
import com.misarix.dx.match.data.MatchOfHistoryMemberInfo;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史队员列表
 */
public class MatchOfHistoryMemberListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, TextWatcher {

    @InjectView(R.id.vPage)
    LinearLayout vPage;

    @InjectView(R.id.searchEt)
    EditText searchEt;

    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.match_refreshLayout)
    RefreshLayout mRefreshLayout;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;

    MatchHttpHelper matchHttpHelper;
    MatchOfHistoryMemberAdapter mAdapter;
    /**
     * Filled from intent extras in initView; a missing extra yields 0, which is still sent to the
     * server.
     */
    Long matchID, leaderID, gameID;
    /**
     * An empty name leaves userName out of the request, so the list is unfiltered.
     */
    String name = "";

    private ArrayList<MatchOfHistoryMemberInfo> mInfos = new ArrayList();

    /**
     * The page the next initData call asks for; only onLoad raises it, and every other path resets
     * it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    // Page number of each list request still awaited, keyed by its action id.
    private final HashMap<Integer, Integer> listRequestPages = new HashMap<>();
    /**
     * Counts list requests sent, so that list action ids start above 2, the id used by the
     * selection submit.
     */
    private int listRequestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_of_history_member_list);
        matchHttpHelper = MatchHttpHelper.getInstance();
        ButterKnife.inject(this);
        initView();
        setListener();
        // The spinner is switched on through post, so it takes effect when the view runs its queue
        // rather than during onCreate.
        mRefreshLayout.post(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                mRefreshLayout.setRefreshing(true);
            }
        }));
        // onRefresh only posts its work, so the first request is sent after initAdapter below has
        // set mAdapter, which Success needs.
        onRefresh();
        initAdapter();

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("历史队员");
        topBar.setLeftBack();
        topBar.setRight("确定", 0, this);
        matchID = getIntent().getLongExtra("matchID", 0);
        leaderID = getIntent().getLongExtra("leaderID", 0);
        gameID = getIntent().getLongExtra("gameID", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        vPage.setOnClickListener(this);
        searchEt.addTextChangedListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike onTextChanged, the search key trims the text before using it as the
                    // filter.
                    name = searchEt.getText().toString().trim();
                    pageNum = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", "" + matchID);
        map.put("leaderID", "" + leaderID);
        if (name != null && !name.equals(""))
            map.put("userName", name);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        // Each list request gets its own action id, which Success maps back to the list branch.
        // A page-1 request drops all list requests sent before it.
        if (pageNum == 1) {
            listRequestPages.clear();
        }
        // With three list requests already sent, this one gets id 6, and the map records 6 against
        // the current pageNum.
        int listAction = 3 + listRequestCount++;
        listRequestPages.put(listAction, pageNum);
        matchHttpHelper.get(listAction, "leaderMember/history", map, this);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

    private void initAdapter() {
        mAdapter = new MatchOfHistoryMemberAdapter(this, mInfos);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        switch (v.getId()) {
            case R.id.vRight:
                if (mAdapter.getSelectedList().size() > 0) {
                    showDialog();
                    HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                    // Each selected member id becomes an indexed key, memberIDList[0],
                    // memberIDList[1] and so on, in the adapter's selection order.
                    for (int i = 0; i < mAdapter.getSelectedList().size(); i++) {
                        map.put("memberIDList[" + i + "]", "" + mAdapter.getSelectedList().get(i));
                    }
                    map.put("matchID", "" + matchID);
                    map.put("leaderID", "" + leaderID);
                    map.put("gameID", "" + gameID);
                    // Action 2 is never put in listRequestPages, so Success handles it as the
                    // submit branch.
                    matchHttpHelper.put(2, "leaderMember/history", map, this);
                } else ToastUtil.showToast("请选择队员");
                break;

        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // remove both reads and forgets the page, so a repeated response for the same id is
        // ignored. Example: typing "a" sends action 3, then typing "ab" clears the map and sends
        // 4; a late answer to 3 finds nothing, is not 2, and returns here.
        Integer requestPage = listRequestPages.remove(actionId);
        if (requestPage != null) {
            // Every list id is folded into case 1 so that one switch branch serves all of them.
            actionId = 1;
        } else if (actionId != 2) {
            return;
        }
        switch (actionId) {
            case 1:
                JSONArray infobean = object.getJSONArray("infobean");
                // When infobean is missing, the list and the no-data view are left as they are.
                if (infobean != null) {
                    List<MatchOfHistoryMemberInfo> memberInfoList = JSON.parseArray(infobean.toJSONString(),
                            MatchOfHistoryMemberInfo.class);
                    // A page-1 answer replaces the list, while later pages append; for example,
                    // page 2 adds its rows after those of page 1.
                    if (requestPage == 1) {
                        mInfos.clear();
                    }
                    mInfos.addAll(memberInfoList);
                    checkNoData(mInfos);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Announces the submit with a MemberTag broadcast carrying Member_type 1, then
                // closes this screen through the application's activity list.
                sendBroadcast(new Intent("MemberTag").putExtra("Member_type", 1));
                MyApplication.getInstance().removeAct(MatchOfHistoryMemberListAct.this);
                break;
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void onLoad() {
        mRefreshLayout.post(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The loading indicator is cleared before the next page is requested, not when its
                // answer arrives.
                mRefreshLayout.setLoading(false);
                pageNum++;
                initData();
            }
        }));
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.post(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                pageNum = 1;
                initData();
                // The refresh spinner is likewise stopped as soon as the request is sent.
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }

    protected void checkNoData(List<?> mInfos) {
        if (vNoData != null) {
            if (mInfos.size() > 0)
                vNoData.setVisibility(View.GONE);
            else
                vNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke sends a fresh page-1 request with the untrimmed text, which makes all
        // earlier list responses stale.
        name = s.toString();
        pageNum = 1;
        initData();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
