/*
 * Backs the article search screen as a paged list built on RefreshListFragment. beforeCreate sets
 * the shared MainOkHttpHelper, the article servlet path, the empty-state image and text, and
 * ArticleListVo as the item class. afterCreate then attaches an ArticleListAdapter, hides the top
 * area and initialises the adapter. getRequestMap builds each page request from the login map plus
 * the inherited keyword and paging fields.
 */
package com.misarix.dx.home.fragment;

import com.misarix.dx.R;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.adapters.ArticleListAdapter;
import com.misarix.dx.home.models.ArticleListVo;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章搜索
 */

public class ArticleSearchFragment extends RefreshListFragment<ArticleListVo> {

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("keyword", keyword);
        map.put("pageSize", pageSize + "");
        // The inherited pageIndex is sent under the server's pageNum key.
        map.put("pageNum", pageIndex + "");
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        adapter = new ArticleListAdapter(getActivity());
        setTopVisiable(false);
        initAdapter(5, 2);
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        // Every search request goes to the article servlet path from ParamsUtils.
        servlet = ParamsUtils.article;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = ArticleListVo.class;
    }
}
