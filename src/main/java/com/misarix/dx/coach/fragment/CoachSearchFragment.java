/*
 * Searches coaches by keyword in the current city and shows the results in a paged pull-to-refresh
 * list, with paging and rendering handled by RefreshListFragment. beforeCreate sets the HTTP
 * helper, the coachList endpoint, the empty-state image and text, and CoachListVo as the row type.
 * afterCreate then attaches CoachSearchAdapter, and getRequestMap builds each page's query.
 */
package com.misarix.dx.coach.fragment;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.coach.adapter.CoachSearchAdapter;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachSearchFragment extends RefreshListFragment<CoachListVo> {
    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        // pageIndex and pageSize come from the base class, so each call reflects the page that
        // class is currently requesting.
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        // String concatenation turns a null keyword into the text "null" rather than omitting the
        // parameter.
        map.put("keyword", "" + keyword);
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new CoachSearchAdapter(getActivity());
        setTopVisiable(false);
        initAdapter(5, 10);
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        servlet = ParamsUtils.coachList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = CoachListVo.class;
    }

    @Override
    public void requestInit() {
        
    }

}
