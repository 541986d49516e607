/*
 * Shows the signed-in user's matches as a paged ListView with pull-to-refresh and load-more, plus
 * a top-bar menu that opens the personal-info screen. onCreate binds the views, wires the
 * listeners and starts the first refresh. onRefresh and onLoad set pageNum and call initData,
 * which sends request action 1, and Success merges the returned page into matchList, the list the
 * adapter displays. pageNum is the shared state: refresh resets it to 1, load-more raises it, and
 * a failed load-more lowers it again.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchOfMineListAdapter;
import com.misarix.dx.match.data.MatchVoInfo;
import com.misarix.dx.match.view.SpinnerPopWindow;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的赛事列表信息
 */

public class MatchOfMineListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Drop-down menu shown under the top bar's right button; initView adds its single entry.
     */
    private SpinnerPopWindow<String> mSpinerPopWindow;
    @InjectView(R.id.match_refreshLayout)
    RefreshLayout mRefreshLayout;
    @InjectView(R.id.lvList)
    ListView lvList;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;
    //当前页
    private int pageNum = 1;
    //每页的数量
    private int pageSize = 10;
    MatchHttpHelper matchHttpHelper;
    List<String> spinnerList = new ArrayList<>();
    List<MatchVoInfo> matchList = new ArrayList<>();
    MatchOfMineListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_of_mine_list);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
        setListener();
        // The Thread is only used as a Runnable and is never started, so setRefreshing runs later
        // on the main thread.
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        }));
        // onRefresh only posts its work, so the request goes out after initAdapter below has set
        // mAdapter, which Success needs.
        onRefresh();
        initAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("我的赛事");
        topBar.setRight("", R.mipmap.btn_homepage_menu, this);
        spinnerList.add("个人信息");
        mSpinerPopWindow = new SpinnerPopWindow<String>(this, spinnerList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
    }

    private void initAdapter() {
        mAdapter = new MatchOfMineListAdapter(this, matchList);
        lvList.setAdapter(mAdapter);
    }

    private void initData() {
        // Adds the paging values to the login request map. For example, after two load-mores the
        // request asks for pageNum 3 with pageSize 10.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        matchHttpHelper.get(1, "match/mymatch", map, this);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            mSpinerPopWindow.setWidth(topBar.vRight.getWidth() * 3);
            mSpinerPopWindow.showAsDropDown(topBar.vRight);
        }

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The menu has one entry, so any position opens the personal-info screen.
            mSpinerPopWindow.dismiss();
            Intent intent = new Intent(MatchOfMineListAct.this, MatchPersonalInfoAct.class);
            startActivity(intent);
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void onLoad() {
        // Clears loading and requests the next page on the main thread; Exception or Failed undoes
        // the increment if that request does not succeed.
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setLoading(false);
                pageNum++;
                initData();
            }
        }));
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting again at page 1 makes Success clear matchList before adding the new
                // items.
                pageNum = 1;
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONArray jsonarray = object.getJSONArray("infobean");
                // A missing infobean array leaves mInfos null, so nothing is added, but on page 1
                // the old list is still cleared.
                List<MatchVoInfo> mInfos = null;
                if (jsonarray != null) {
                    //获取成功．
                    mInfos = JSON.parseArray(jsonarray.toJSONString(), MatchVoInfo.class);
                }
                if (pageNum == 1) {
                    matchList.clear();
                }
                if (mInfos != null) {
                    matchList.addAll(mInfos);
                }
                // For example, a refresh that returns an empty array clears the list and shows
                // vNoData.
                checkNoData(matchList);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only list requests past page 1 step back, so the next load-more asks for the same page
        // again; a failed page 3 returns pageNum to 2.
        if (actionId == 1 && pageNum > 1) pageNum--;
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 1 && pageNum > 1) pageNum--;
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    /**
     * Shows the no-data view when the list is empty and hides it otherwise, and does nothing if
     * the view was never bound.
     */
    protected void checkNoData(List<?> mInfos) {
        if (vNoData == null) return;
        if (mInfos.size() > 0) {
            vNoData.setVisibility(View.GONE);
        } else {
            vNoData.setVisibility(View.VISIBLE);
        }
    }

}
