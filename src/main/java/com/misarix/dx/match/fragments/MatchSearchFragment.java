/*
 * Configures the generic paged list fragment to search matches. It supplies the HTTP helper, the
 * "game" path, the empty-state image and text, the item class MatchListOneInfo, and a request map
 * with page and keyword parameters. The pageIndex, pageSize and keyword values it reads are
 * inherited from RefreshListFragment.
 */
package com.misarix.dx.match.fragments;

import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchServiceAdapter;
import com.misarix.dx.match.data.MatchListOneInfo;
import com.misarix.dx.match.utils.CONTANTS;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 比赛搜索详细界面
 */

public class MatchSearchFragment extends RefreshListFragment<MatchListOneInfo> {


    @Override
    public void requestInit() {

    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);
        // Every value is sent as a string, and a null keyword is concatenated into the literal
        // text "null".
        loginRequestMap.put("pageNum", pageIndex + "");
        loginRequestMap.put("pageSize", pageSize + "");
        loginRequestMap.put("keyword", keyword + "");
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new MatchServiceAdapter(getActivity());
        setTopVisiable(false);
        initAdapter(5, 10);
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = new MatchHttpHelper();
        servlet = CONTANTS.GAME;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListOneInfo.class;
    }

}
