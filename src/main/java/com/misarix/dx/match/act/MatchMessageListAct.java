/*
 * Shows the announcements of one match as a refreshable, paged list built on RefreshListActivity.
 * beforeCreate supplies the request settings: the helper, the "announcement" servlet, the
 * empty-state image and text, and the item class. afterCreate then builds the adapter, sets up the
 * toolbar and loads the first page. Each page request sends the base class's page index and size
 * together with matchID.
 */
package com.misarix.dx.match.act;

import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchMessageListAdapter;
import com.misarix.dx.match.data.MatchMessageListInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

//赛事公告列表
public class MatchMessageListAct extends RefreshListActivity<MatchMessageListInfo> {
    /**
     * Read from the intent in beforeCreate; it is 0 if the caller gave no matchID.
     */
    Long matchID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterCreate() {
        adapter = new MatchMessageListAdapter(this);
        initAdapter(0, 0);
        toolBar.setTitle("赛事公告");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen through the application's activity registry.
                MyApplication.getInstance().removeAct(MatchMessageListAct.this);
            }
        });
        initData();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        // pageIndex and pageSize are kept by RefreshListActivity.
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("matchID", matchID + "");
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        // Returns no extra URLs.
        return null;
    }

    @Override
    public void beforeCreate() {
        matchID = getIntent().getLongExtra("matchID", 0L);
        okHttpActionHelper = new MatchHttpHelper();
        servlet = "announcement";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchMessageListInfo.class;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }
}
