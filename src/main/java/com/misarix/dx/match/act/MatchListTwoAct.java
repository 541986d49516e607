/*
 * Shows the matches of one game in the same paged, refreshable list as the game list, filtered by
 * gameID and gameType from the launching intent. beforeCreate reads those extras and the title,
 * then configures the "match" servlet, empty state and item class. afterCreate titles the toolbar
 * with gameName, so it relies on beforeCreate having run first.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchListTwoAdapter;
import com.misarix.dx.match.data.MatchListTwoInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchListTwoAct extends RefreshListActivity<MatchListTwoInfo> {
    Long gameID;
    Integer gameType;
    String gameName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void afterCreate() {
        adapter = new MatchListTwoAdapter(this);
        initAdapter(7, 0);
        toolBar.setTitle(gameName);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(MatchListTwoAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        Intent i = getIntent();
        // gameID and gameType default to 0 when missing, and are sent as filters with every page
        // request.
        gameID = i.getLongExtra("gameID", 0);
        gameType = i.getIntExtra("gameType", 0);
        // gameName is null if the extra is absent; it becomes the toolbar title.
        gameName = i.getStringExtra("gameName");
        okHttpActionHelper = new MatchHttpHelper();
        servlet = "match";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListTwoInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap map = ZhUtils.getLoginRequestMap(false);
        map.put("gameID", gameID + "");
        map.put("gameType", gameType + "");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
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
    public void requestOtherInit() {
        requestOther();
    }

}
