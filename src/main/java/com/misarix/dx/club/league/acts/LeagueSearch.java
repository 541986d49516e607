/*
 * Shows a paged, refreshable list of clubs that match a search keyword passed in by the launching
 * Intent. beforeCreate fills in the base list screen's settings (endpoint, item class, empty-state
 * image and text, HTTP helper) and reads the keyword. afterCreate attaches the club adapter and
 * starts the first load. Each page request sends the map from getRequestMap, which carries the
 * login parameters, the paging values and the keyword as condition.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;

import com.misarix.dx.R;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.LeagueListAdapter;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueSearch extends RefreshListActivity<League> {

    private  String keyWord="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterCreate() {
        adapter = new LeagueListAdapter(LeagueSearch.this);
        initAdapter(0, 0);
        initData();
        toolBar.setTitle("搜索社团");
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.leagueSearch;
        classT = League.class;
        emptyImageId = R.mipmap.club_bg_placeholder;
        emptyString = "暂无相关社团";

        Intent intent=getIntent();
        if(intent!=null){
            // getStringExtra returns null when the extra is absent, and that null replaces the
            // empty-string default.
            keyWord=intent.getStringExtra("keyword");
        }
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String,String> pa= ZhUtils.getLoginRequestMap(true);
        // pageSize and pageIndex come from the base list class and are sent as decimal strings,
        // for example pageNum "2" for page index 2.
        pa.put("pageSize", pageSize+"");
        pa.put("pageNum", pageIndex + "");
        pa.put("condition",keyWord);
        return pa;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {
        // Reloads through the same initData call that afterCreate makes for the first page.
        initData();
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }


}
